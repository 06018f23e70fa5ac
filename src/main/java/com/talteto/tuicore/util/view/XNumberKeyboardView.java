/*
 * Builds the keyboard in code as four rows of three equal-width keys, plus a full-width done row
 * in type 1, and rebuilds all of it each time setKeyboardType runs. Each key is a TextView whose
 * tap passes its code and text to the one listener, if one is set.
 */
package com.talteto.tuicore.util.view;

import android.content.Context;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number keyboard: 1-9, 0, delete and, in type 1, "." and a done key. A digit or "." reports its
 * character code and text; done reports KEYCODE_DONE; delete reports the layout's deleteCode: the
 * pay-password pads read -12, the amount pads Keyboard.KEYCODE_DELETE (the default).
 */
public class XNumberKeyboardView extends LinearLayout {
    /**
     * Negative, so it cannot equal the character code of any key.
     */
    public static final int KEYCODE_DONE = -2344;
    private final int deleteCode;
    private OnNumberKeyboardListener listener;

    public XNumberKeyboardView(Context context) {
        this(context, null);
    }

    public XNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed at construction, so setKeyboardType keeps the same delete code whichever type it
        // builds.
        deleteCode = attrs == null ? Keyboard.KEYCODE_DELETE
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "deleteCode", Keyboard.KEYCODE_DELETE);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFE8E8E8);
        // Type 0 by default, in which the bottom-left key is blank.
        setKeyboardType(0);
    }

    public void setKeyboardType(int type) {
        // Removes the old keys so that switching type doesn't append a second keyboard.
        removeAllViews();
        // Twelve labels read row by row; in type 0 the tenth slot is empty and becomes a dead key.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", type == 1 ? "." : "", "0", "删除"};
        for (int r = 0; r < 4; r++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int c = 0; c < 3; c++) {
                String key = keys[r * 3 + c];
                // Delete gets deleteCode and empty text, the empty slot gets 0, and any other key
                // gets its first character's code, so '7' gives 55 and '.' gives 46.
                row.addView(key(key, "删除".equals(key) ? deleteCode : key.isEmpty() ? 0 : key.charAt(0),
                        "删除".equals(key) ? "" : key), new LayoutParams(0, dp(50), 1));
            }
            addView(row);
        }
        if (type == 1) {
            addView(key("完成", KEYCODE_DONE, ""), new LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
        }
    }

    public void setOnNumberKeyboardListener(OnNumberKeyboardListener listener) {
        this.listener = listener;
    }

    private TextView key(String label, int code, String text) {
        TextView key = new TextView(getContext());
        key.setText(label);
        key.setTextSize(20);
        key.setTextColor(0xFF333333);
        key.setGravity(Gravity.CENTER);
        key.setBackgroundColor(Color.WHITE);
        // Code 0 marks the blank slot, which gets no click handler.
        if (code != 0) {
            key.setOnClickListener(v -> {
                // The listener is read at tap time, so it may be set after the keys are built.
                if (listener != null) {
                    listener.onNumberKey(code, text);
                }
            });
        }
        return key;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }
}
