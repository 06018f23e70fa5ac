/*
 * Builds a dialog in code with a spinner and a text beside it. Each instance owns one dialog that
 * showDialog opens and closeDialog dismisses.
 */
package com.talteto.tuicore.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talteto.tuicore.R;

/**
 * A spinner over the screen while a request runs, with an optional message beside it.
 */
public class MyLoadingDialog {
    private final Dialog dialog;
    private final TextView text;

    public MyLoadingDialog(Context context) {
        dialog = new Dialog(context, R.style.MyDialog);
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.addView(new ProgressBar(context));
        text = new TextView(context);
        box.addView(text);
        dialog.setContentView(box);
    }

    /**
     * Shows whatever text was set last, which is empty until a message is given.
     */
    public void showDialog() {
        dialog.show();
    }

    /**
     * The message stays set, so a later showDialog() without text shows it again.
     */
    public void showDialog(String msg) {
        text.setText(msg);
        dialog.show();
    }

    public void closeDialog() {
        dialog.dismiss();
    }
}
