// Stand-in for AlertView (com.alertview.lib): a dialog listing buttons, as a bottom sheet or a centred alert.
// Positions: destructive buttons first, then the others, counting from 0; cancel is -1.
package com.alertview.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows its buttons in an ordinary Dialog with no enter or exit animation, while the library lays
 * its own view over the activity's window; a tap dismisses the dialog and then tells the listener
 * that button's position, and a back press closes it without telling the listener anything.
 */
public class AlertView {
    public enum Style {
        ActionSheet, Alert
    }

    public interface OnItemClickListener {
        void onItemClick(Object o, int position);
    }

    private final Dialog dialog;
    private final Context context;
    private final OnItemClickListener listener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        listener = onItemClickListener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(Color.WHITE);
        root.addView(items);
        if (title != null) items.addView(text(title, 17, Color.BLACK));
        if (msg != null) items.addView(text(msg, 14, Color.GRAY));
        int position = 0;
        if (destructive != null) {
            for (String s : destructive) addButton(items, s, Color.RED, position++);
        }
        if (others != null) {
            for (String s : others) addButton(items, s, 0xFF057DFF, position++);
        }
        if (cancel != null) {
            if (style == Style.ActionSheet) {
                LinearLayout box = new LinearLayout(context);
                box.setBackgroundColor(Color.WHITE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = dp(8);
                root.addView(box, lp);
                addButton(box, cancel, Color.GRAY, -1);
            } else {
                addButton(items, cancel, Color.GRAY, -1);
            }
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (window != null && style == Style.ActionSheet) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    private TextView text(String s, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), dp(14), dp(16), dp(14));
        return tv;
    }

    private void addButton(LinearLayout parent, String s, int color, int position) {
        TextView b = text(s, 16, color);
        b.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onItemClick(this, position);
        });
        parent.addView(b, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }
}
