/*
 * Builds centered confirmation dialogs over an Activity from the dialog_item or dialog_item_copy
 * layouts. Each has a cancel and a confirm button that dismiss the dialog and then call the
 * optional CommonDialogListener with an empty string. Every builder dims the Activity window
 * through BackGroundUtils before showing, and restores full alpha in an OnDismissListener, so the
 * dim is undone however the dialog closes: by a button, the back key or a touch outside. The
 * window width is set to 90% of the display width after show().
 */
package com.talteto.tuicore.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talteto.tuicore.R;
import com.talteto.tuicore.interfaces.CommonDialogListener;

/**
 * Stateless helpers; every method is static and needs an Activity whose window can be dimmed.
 */
public class DialogUtils {


    /**
     * type 0 selects the first heading and any other value the second. amount is shown after a ￥
     * sign, so "12.50" reads ￥12.50.
     */
    public static void showCommonDialog(final Activity context, String amount, int type, final CommonDialogListener commonDialogListener) {
        // The dialog and its views are created anew on each call; nothing is kept between dialogs.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's XML layout params are not applied; the window
        // params below set the size instead.
        View view = inflater.inflate(R.layout.dialog_item, null);
        dialog.setContentView(view);
        final TextView txCancel = view.findViewById(R.id.txCancel);
        final TextView txSure = view.findViewById(R.id.txSure);

        final TextView dialogTitle = view.findViewById(R.id.dialogTitle);

        if (type == 0) {
            dialogTitle.setText("退回红包");
        } else {
            dialogTitle.setText("确定红包入账");
        }
        final TextView dialogPrice = view.findViewById(R.id.dialogPrice);
        dialogPrice.setText("￥" + amount);

        Window window = dialog.getWindow();

        //获取屏幕的宽高
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置对话框的宽高
        params.width = (int) (display.getWidth() * 0.9);
        // Worked width: a 1080-pixel display gives 1080 * 0.9 = 972; for 1081 it gives 972.9,
        // which the int cast truncates to 972. Height follows the content.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;//wrap_content

        window.setGravity(Gravity.CENTER);
        // Touching outside or pressing back also dismisses, which runs the dismiss listener and
        // restores the background but calls neither listener method.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        //设置背景阴影
        BackGroundUtils.backgroundAlpha(context, 0.8f);
        // Each button dismisses the dialog and only then calls the listener; with a null listener
        // the button just closes the dialog.
        txCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
               if (commonDialogListener != null){
                   commonDialogListener.cancel("");
               }
            }
        });

        txSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (commonDialogListener != null){
                    commonDialogListener.sure("");
                }
            }
        });

        // Runs on every kind of dismissal, pairing with the 0.8 dim set before show.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            //dialog pop后 背景变透明显示
            @Override
            public void onDismiss(DialogInterface dialog) {
                BackGroundUtils.backgroundAlpha(context, 1f);
            }
        });

        // params was taken from the window before show(); writing it back after show applies the
        // width and height set above to the shown window.
        dialog.show();
        //设置Dialog宽高
        window.setAttributes(params);

    }

    /**
     * 控制背景阴影
     */
    public static void backgroundAlpha(Activity context, float bgAlpha) {
        // Reads the current attributes, changes only alpha and writes them back, because editing
        // the returned object alone does not update the window; 1f is fully opaque, while 0.8f
        // leaves the Activity slightly see-through.
        WindowManager.LayoutParams lp = context.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    //显示第二种dialog
    public static void showCommonDialog2(final Activity context, String title, final CommonDialogListener commonDialogListener) {
        // Same dialog_item layout as showCommonDialog, but the heading is hidden and the given
        // text goes into the amount view in black, with no ￥ prefix.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_item, null);
        dialog.setContentView(view);
        final TextView txCancel = view.findViewById(R.id.txCancel);
        final TextView txSure = view.findViewById(R.id.txSure);

        final TextView dialogTitle = view.findViewById(R.id.dialogTitle);
        // GONE rather than INVISIBLE, so the heading takes no space and the text moves up.
        dialogTitle.setVisibility(View.GONE);

        final TextView dialogPrice = view.findViewById(R.id.dialogPrice);
        // title is shown exactly as given, so any currency sign must be part of it.
        dialogPrice.setText(title);
        dialogPrice.setTextColor(Color.parseColor("#000000"));

        Window window = dialog.getWindow();

        //获取屏幕的宽高
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置对话框的宽高
        params.width = (int) (display.getWidth() * 0.9);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;//wrap_content

        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        //设置背景阴影
        BackGroundUtils.backgroundAlpha(context, 0.8f);
        txCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (commonDialogListener != null){
                    commonDialogListener.cancel("");
                }
            }
        });

        txSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (commonDialogListener != null){
                    commonDialogListener.sure("");
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            //dialog pop后 背景变透明显示
            @Override
            public void onDismiss(DialogInterface dialog) {
                BackGroundUtils.backgroundAlpha(context, 1f);
            }
        });

        dialog.show();
        //设置Dialog宽高
        window.setAttributes(params);

    }

    //显示只有标题的dialog
    public static void showCommonDialog4(final Activity context, String title, final CommonDialogListener commonDialogListener) {
        // Uses the dialog_item_copy layout, where the text goes into the heading view and no
        // amount view is looked up.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_item_copy, null);
        dialog.setContentView(view);
        final TextView txCancel = view.findViewById(R.id.txCancel);
        final TextView txSure = view.findViewById(R.id.txSure);

        final TextView dialogTitle = view.findViewById(R.id.dialogTitle);
        dialogTitle.setText(title);
        // The black is set in code, overriding whatever colour the layout gives the heading.
        dialogTitle.setTextColor(Color.parseColor("#000000"));

        Window window = dialog.getWindow();

        //获取屏幕的宽高
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置对话框的宽高
        params.width = (int) (display.getWidth() * 0.9);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;//wrap_content

        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        //设置背景阴影
        BackGroundUtils.backgroundAlpha(context, 0.8f);
        txCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (commonDialogListener != null){
                    commonDialogListener.cancel("");
                }
            }
        });

        txSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (commonDialogListener != null){
                    commonDialogListener.sure("");
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            //dialog pop后 背景变透明显示
            @Override
            public void onDismiss(DialogInterface dialog) {
                BackGroundUtils.backgroundAlpha(context, 1f);
            }
        });

        dialog.show();
        //设置Dialog宽高
        window.setAttributes(params);

    }

    /**
     * Like showCommonDialog2, with isHindCenter choosing whether the cancel button shows; when
     * true, only confirm remains, and the dialog closes without a listener call only by back or a
     * touch outside.
     */
    public static void showCommonDialog3(final Activity context, String title, final CommonDialogListener commonDialogListener, boolean isHindCenter) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_item, null);
        dialog.setContentView(view);
        final TextView txCancel = view.findViewById(R.id.txCancel);

        // The click listener is still attached below, but a GONE view receives no clicks.
        if (isHindCenter){
            txCancel.setVisibility(View.GONE);
        }

        final TextView txSure = view.findViewById(R.id.txSure);

        final TextView dialogTitle = view.findViewById(R.id.dialogTitle);
        dialogTitle.setVisibility(View.GONE);

        final TextView dialogPrice = view.findViewById(R.id.dialogPrice);
        // title fills the amount view, with the heading hidden as in showCommonDialog2.
        dialogPrice.setText(title);
        dialogPrice.setTextColor(Color.parseColor("#000000"));

        Window window = dialog.getWindow();

        //获取屏幕的宽高
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置对话框的宽高
        params.width = (int) (display.getWidth() * 0.9);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;//wrap_content

        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        //设置背景阴影
        BackGroundUtils.backgroundAlpha(context, 0.8f);
        txCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (commonDialogListener != null){
                    commonDialogListener.cancel("");
                }
            }
        });

        txSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (commonDialogListener != null){
                    commonDialogListener.sure("");
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            //dialog pop后 背景变透明显示
            @Override
            public void onDismiss(DialogInterface dialog) {
                BackGroundUtils.backgroundAlpha(context, 1f);
            }
        });

        // As in the other builders, the 0.8f dim stays until this dialog is dismissed. Opening a
        // second dialog meanwhile sets 0.8f again, and the first dismissal restores 1f while the
        // second is still open.
        dialog.show();
        //设置Dialog宽高
        window.setAttributes(params);

    }

}
