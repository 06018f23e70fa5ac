package com.talteto.tuicore.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.talteto.tuicore.R;

/**
 * A spinner over the screen while a request runs.
 */
public class MyLoadingDialog {
    private final Dialog dialog;

    public MyLoadingDialog(Context context) {
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(new ProgressBar(context));
    }

    public void showDialog() {
        dialog.show();
    }

    public void closeDialog() {
        dialog.dismiss();
    }
}
