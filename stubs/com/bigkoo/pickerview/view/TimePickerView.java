// Stand-in for Android-PickerView's TimePickerView: a bottom dialog with a title bar (cancel, title,
// submit) and one NumberPicker per field shown by the type flags, limited to the range.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        start = copy(options.startDate, 1900, 0, 1, 0, 0, 0);
        end = copy(options.endDate, 2100, 11, 31, 23, 59, 59);
        Calendar date = clamp(options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance());

        Context context = options.context;
        // This stub always shows the picker in a Dialog, unlike Android-PickerView, whose picker
        // is added to the activity's decor view unless it is set to show as a dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = button(options.cancelText);
        TextView title = new TextView(context);
        title.setText(options.titleText);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(options.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.titleSize);
        TextView submit = button(options.submitText);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            final String label = options.labels[i] == null ? "" : options.labels[i];
            NumberPicker p = new NumberPicker(context);
            p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                    context.getResources().getDisplayMetrics()));
            int offset = i == 1 ? 1 : 0; // Calendar months start at 0, shown from 1
            p.setMaxValue(date.get(FIELDS[i]) + offset);
            p.setMinValue(date.get(FIELDS[i]) + offset);
            p.setValue(date.get(FIELDS[i]) + offset);
            if (!options.centerLabel) p.setFormatter(v -> v + label);
            p.setOnValueChangedListener((picker, oldVal, newVal) -> updateBounds());
            pickers[i] = p;
            if (i < options.type.length && options.type[i]) {
                wheels.addView(p);
                if (options.centerLabel && !label.isEmpty()) {
                    TextView l = new TextView(context);
                    l.setText(label);
                    l.setPadding(0, 0, dp(8), 0);
                    wheels.addView(l);
                }
            }
        }
        root.addView(wheels);
        updateBounds();

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (options.listener != null) options.listener.onTimeSelect(clamp(selected()).getTime(), v);
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private TextView button(String text) {
        TextView b = new TextView(options.context);
        b.setText(text);
        b.setTextColor(0xFF057DFF);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        b.setPadding(dp(16), dp(12), dp(16), dp(12));
        return b;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                options.context.getResources().getDisplayMetrics());
    }

    private static Calendar copy(Calendar c, int y, int m, int d, int h, int mi, int s) {
        if (c != null) return (Calendar) c.clone();
        Calendar r = Calendar.getInstance();
        r.set(y, m, d, h, mi, s);
        return r;
    }

    private Calendar clamp(Calendar c) {
        if (c.before(start)) return (Calendar) start.clone();
        if (c.after(end)) return (Calendar) end.clone();
        return c;
    }

    /** Year runs over the range; month and day are narrowed at the range's first and last month. */
    private void updateBounds() {
        setBounds(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        int y = pickers[0].getValue();
        boolean firstYear = y == start.get(Calendar.YEAR);
        boolean lastYear = y == end.get(Calendar.YEAR);
        setBounds(1, firstYear ? start.get(Calendar.MONTH) + 1 : 1, lastYear ? end.get(Calendar.MONTH) + 1 : 12);
        int m = pickers[1].getValue() - 1;
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(y, m, 1);
        boolean firstMonth = firstYear && m == start.get(Calendar.MONTH);
        boolean lastMonth = lastYear && m == end.get(Calendar.MONTH);
        setBounds(2, firstMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? end.get(Calendar.DAY_OF_MONTH) : month.getActualMaximum(Calendar.DAY_OF_MONTH));
        setBounds(3, 0, 23);
        setBounds(4, 0, 59);
        setBounds(5, 0, 59);
    }

    private void setBounds(int i, int min, int max) {
        NumberPicker p = pickers[i];
        int value = Math.max(min, Math.min(max, p.getValue()));
        // Widen first so narrowing never leaves the value outside.
        p.setMinValue(Math.min(min, p.getMinValue()));
        p.setMaxValue(Math.max(max, p.getMaxValue()));
        p.setValue(value);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        p.setWrapSelectorWheel(options.cyclic);
    }

    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(pickers[0].getValue(), pickers[1].getValue() - 1, pickers[2].getValue(),
                pickers[3].getValue(), pickers[4].getValue(), pickers[5].getValue());
        return c;
    }
}
