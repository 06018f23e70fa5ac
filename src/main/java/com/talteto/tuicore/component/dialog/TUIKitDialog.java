/*
 * Wraps a Dialog behind a chained builder. builder() must be called first, since it creates the
 * dialog and inflates the layout that every other setter reaches into. Each setter returns the
 * same object for chaining, and show() displays the dialog and then resizes its window to the
 * chosen share of the screen width.
 */
package com.talteto.tuicore.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talteto.tuicore.R;

/**
 * A confirm dialog with a title and two buttons; each button closes it, then runs its listener.
 */
public class TUIKitDialog {
    private final Context context;
    private Dialog dialog;
    private View view;
    /**
     * Share of the screen width, 0.8 by default; on a 1080 px wide screen the dialog is 864 px
     * wide.
     */
    private float width = 0.8f;

    public TUIKitDialog(Context context) {
        this.context = context;
    }

    public TUIKitDialog builder() {
        dialog = new Dialog(context, R.style.MyDialog);
        view = View.inflate(context, R.layout.dialog_item_copy, null);
        dialog.setContentView(view);
        return this;
    }

    public TUIKitDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public TUIKitDialog setCancelOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public TUIKitDialog setTitle(String title) {
        ((TextView) view.findViewById(R.id.dialogTitle)).setText(title);
        return this;
    }

    /** The width as a share of the screen's. */
    public TUIKitDialog setDialogWidth(float width) {
        this.width = width;
        return this;
    }

    public TUIKitDialog setPositiveButton(String text, View.OnClickListener listener) {
        return button(R.id.txSure, text, listener);
    }

    public TUIKitDialog setNegativeButton(String text, View.OnClickListener listener) {
        return button(R.id.txCancel, text, listener);
    }

    private TUIKitDialog button(int id, String text, View.OnClickListener listener) {
        TextView button = view.findViewById(id);
        button.setText(text);
        button.setOnClickListener(v -> {
            // Closes the dialog before the listener runs, so it is gone even if the listener
            // throws or opens another screen.
            dialog.dismiss();
            listener.onClick(v);
        });
        return this;
    }

    public void show() {
        dialog.show();
        // Reads the window attributes after show() and overrides only the width, keeping the
        // style's other settings.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * width);
        dialog.getWindow().setAttributes(params);
    }
}
