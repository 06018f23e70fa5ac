/*
 * Static helpers that build and show Dialog_FS-styled dialogs from view-binding layouts: a QR code
 * card for the logged-in user, confirm and text-input prompts, runtime permission prompts and a
 * version update dialog. The code card can snapshot its image view into a bitmap with createBitmap
 * and write it through savePicture. showPermission runs an AndPermission request and shows its own
 * explanation dialog only when the library asks for a rationale. After a permanent denial it falls
 * through to toPermission, which offers the app settings page. Callers get results through the
 * small callback interfaces declared next to each helper.
 */
package com.talteto.socialapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.talteto.socialapp.R;
import com.talteto.socialapp.bean.VersionUpModel;
import com.talteto.socialapp.databinding.DialogEditShowBinding;
import com.talteto.socialapp.databinding.ItemDialogCodeBinding;
import com.talteto.socialapp.databinding.ItemPermissionBinding;
import com.talteto.socialapp.databinding.ItemSureCancelBinding;
import com.talteto.tuicore.TUILogin;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxIntentTool;
import com.tamsiree.rxkit.view.RxToast;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DialogUtils {
    public static void showCode(FragmentActivity context) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_FS);
        ItemDialogCodeBinding itemDialogCodeBinding = ItemDialogCodeBinding.inflate(context.getLayoutInflater());
        dialog.setContentView(itemDialogCodeBinding.getRoot());
        // The QR code encodes the logged-in user id at 200 by 200, and the name line falls back to
        // the login user when the nickname is empty.
        itemDialogCodeBinding.igmCode.setImageBitmap(CodeUtils.createImage(TUILogin.getUserId(), 200, 200, null));
        itemDialogCodeBinding.tvName.setText(RxDataTool.isEmpty(TUILogin.getNickName()) ? TUILogin.getLoginUser() : TUILogin.getNickName());
        ImageUtils.setRoundImage(TUILogin.getFaceUrl(), itemDialogCodeBinding.imgHead);
        itemDialogCodeBinding.igmCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            //长按图片的时候保存二维码
            public boolean onLongClick(View v) {
                // The snapshot is taken from the view as drawn, and the file name carries the
                // current millisecond time, so repeated saves write separate files.
                DialogUtils.savePicture(DialogUtils.createBitmap(itemDialogCodeBinding.igmCode), String.format("userCode_%s.png", System.currentTimeMillis()));
                // Returning false leaves the long click unconsumed, so other long-press handling
                // on the view can still run.
                return false;
            }
        });
        dialog.show();
    }

    public static Bitmap createBitmap(View view) {

        // Sized from the view's current layout; a view not yet laid out has zero width or height,
        // which Bitmap.createBitmap rejects with IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        view.draw(canvas);

        return bitmap;
    }

    /**
     * 保存图片
     *
     * @param bitmap
     * @param picName
     */
    public static void savePicture(Bitmap bitmap, String picName) {
        // A null bitmap only produces a toast, and nothing is written.
        if (bitmap == null) {
            RxToast.info("savePicture null !", Toast.LENGTH_SHORT);
            return;
        }

        File file = new File("/sdcard/");

        if (!file.exists()) {
            file.mkdirs();// 创建文件夹
        }
        File fileName = new File(file, picName);

        try {
            // An existing file with the same name is reused and truncated by the stream opened
            // below.
            if (!fileName.exists()) {
                fileName.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(fileName);

            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                // PNG is lossless, so the quality argument 90 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
                bos.flush();
            } finally {
                // Closing in finally releases the file even when compress or flush throws; the
                // IOException still reaches the catch below.
                bos.close();
            }
            RxToast.info("保存成功，请前往相册查看");

        } catch (IOException e) {
            RxToast.error("保存失败");
            e.printStackTrace();
        }
    }


    /**
     * Callback pair for SureCancelDialog, which invokes only onSure.
     */
    public interface onSureCancelInterface {
        void onSure(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public static void SureCancelDialog(FragmentActivity context, String title, String content, onSureCancelInterface onSureCancelInterface) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_FS);
        ItemSureCancelBinding itemSureCancelBinding = ItemSureCancelBinding.inflate(context.getLayoutInflater());
        itemSureCancelBinding.tvTitle.setText(title);
        itemSureCancelBinding.tvContent.setText(content);
        dialog.setContentView(itemSureCancelBinding.getRoot());
        dialog.show();
        // Cancel only dismisses the dialog and does not notify the callback.
        itemSureCancelBinding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        itemSureCancelBinding.tvSure.setOnClickListener(v -> {
            // With a null callback the sure button does nothing and the dialog stays open;
            // otherwise the dialog is dismissed before onSure runs, so onSure receives an already
            // dismissed dialog.
            if (onSureCancelInterface != null) {
                dialog.dismiss();
                onSureCancelInterface.onSure(dialog);
            }
        });
    }

    public interface onEditInterface {
        void onSure(Dialog dialog, String content);
    }

    public static void EditDialog(FragmentActivity context, String title, String content, String hint, onEditInterface onEditInterface) {
        DialogEditShowBinding dialogEditShowBinding = DialogEditShowBinding.inflate(context.getLayoutInflater());
        final Dialog dialog = new Dialog(context, R.style.Dialog_FS);
        dialog.setContentView(dialogEditShowBinding.getRoot());
        dialog.show();

        dialogEditShowBinding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialogEditShowBinding.tvTitle.setText(title);
        dialogEditShowBinding.tvContent.setText(content);
        dialogEditShowBinding.tvContent.setHint(hint);
        dialogEditShowBinding.tvSure.setOnClickListener(v -> {
            // Empty input shows the hint as an error toast and keeps the dialog open; valid input
            // does not dismiss the dialog here, so onSure must close it if needed.
            if (RxDataTool.isEmpty(dialogEditShowBinding.tvContent.getText().toString())) {
                RxToast.error(hint);
                return;
            }
            onEditInterface.onSure(dialog, dialogEditShowBinding.tvContent.getText().toString());
        });

    }

    public interface OnPermission {
        void onSure(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public static void showPermission(FragmentActivity context, int type, OnPermission onSureCancelInterface) {
        String[] permissions;
        String message;

        // The type selects the permission set and message: 2 is location, 3 audio recording, 4
        // camera and 5 external storage read; any other value asks for camera and storage
        // together.
        switch (type) {
            case 2:
                permissions = new String[]{Permission.ACCESS_FINE_LOCATION};
                message = "设备需要获取当前位置，请先申请位置权限。";
                break;
            case 3:
                permissions = new String[]{Permission.RECORD_AUDIO};
                message = "当前页面需要语音提示功能，请先申请录音机权限";
                break;
            case 4:
                permissions = new String[]{Permission.CAMERA};
                message = "扫一扫需要先获取设备摄像头权限，是否允许设备申请权限";
                break;
            case 5:
                permissions = new String[]{Permission.READ_EXTERNAL_STORAGE};
                message = "上传照片需要先获取设备存储权限，是否允许设备申请权限";
                break;
            default:
                permissions = new String[]{
                        Permission.CAMERA,
                        Permission.CAMERA,
                        Permission.READ_EXTERNAL_STORAGE,
                };
                message = "上传照片或者视频需要先获取设备存储权限以及摄像头权限，是否允许设备申请权限";
                break;
        }
        ItemPermissionBinding itemPermissionBinding = ItemPermissionBinding.inflate(LayoutInflater.from(context));
        final Dialog dialog = new Dialog(context, R.style.Dialog_FS);
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .rationale((rationaleContext, data, executor) -> {
                    dialog.show();
                    itemPermissionBinding.spEnsure.setOnClickListener(v -> executor.execute());
                })
                .onGranted(data -> {
                    onSureCancelInterface.onSure(dialog);
                    dialog.dismiss();
                })
                .onDenied(data -> {
                    Log.d("yds", "---------->");
                    RxToast.info("您已经拒绝设备权限申请，相关功能将无法使用");
                    // Only a permanent denial leads to the settings prompt; an ordinary denial
                    // ends with the toast.
                    if (AndPermission.hasAlwaysDeniedPermission(context, data)) {
                        toPermission(context, type);
                    }
                    dialog.dismiss();
                }).start();

        dialog.setContentView(itemPermissionBinding.getRoot());
        itemPermissionBinding.tvPermission.setText(message);

        // Both close controls only dismiss the dialog, and the pending request is not resumed from
        // here.
        itemPermissionBinding.spCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        itemPermissionBinding.tvClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

    }

    public static void toPermission(Context context, int type) {
        String message;
        // Only type 2 gets the location wording; every other type, including 3 and 4, shows the
        // storage and camera message.
        switch (type) {
            case 2:
                message = "您已经拒绝该权限，使用该功能必须先获取设备位置权限，是否前往设置页面进行设置";
                break;
            default:
                message = "您已经拒绝该权限，使用该功能必须先获取设备存储权限以及摄像头权限，是否前往设置页面进行设置";
                break;
        }

        ItemPermissionBinding itemPermissionBinding = ItemPermissionBinding.inflate(LayoutInflater.from(context));
        final Dialog dialog = new Dialog(context, R.style.Dialog_FS);

        dialog.setContentView(itemPermissionBinding.getRoot());
        dialog.show();

        itemPermissionBinding.tvPermission.setText(message);

        itemPermissionBinding.spCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        itemPermissionBinding.spEnsure.setOnClickListener(v -> {
            // Opens this app's details page in system settings, where the user can grant the
            // denied permission by hand.
            context.startActivity(RxIntentTool.getAppDetailsSettingsIntent(context));
            dialog.dismiss();
        });

        itemPermissionBinding.tvClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

    }
    /**
     * Builds and shows a non-cancelable update dialog from the version model; when isAll is true
     * the close button is hidden, so the download button is the only way to dismiss it.
     */
    public static AlertDialog createDialog(Activity activity,boolean isAll, VersionUpModel versionModel) {
        AlertDialog dialog = new AlertDialog.Builder(activity,R.style.TUIKit_AlertDialogStyle).create();
        // 设置对话框布局文件
        View rootView = View.inflate(activity, R.layout.dialog_updata, null);
        RelativeLayout button = (RelativeLayout) rootView.findViewById(R.id.updata_close);
        TextView tvUpContent = (TextView) rootView.findViewById(R.id.tvUpContent);
        TextView btnDown = (TextView)rootView. findViewById(R.id.tvLmYp);
        TextView tv_version = rootView.findViewById(R.id.tv_version);
        tv_version.setText(versionModel.getAppVersion());
        // The app message is parsed as HTML, so markup such as line breaks renders in the text
        // view.
        tvUpContent.setText(Html.fromHtml(versionModel.getAppMsg()));
        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the download page with a VIEW intent started from the dialog view's
                // context.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.appdownload.example/#/"));
                rootView.getContext().startActivity(intent);


            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (isAll ) {
            button.setVisibility(View.GONE);
        }else {
            button.setVisibility(View.VISIBLE);
        }
        //设置分辨率 此处设置弹出框的宽度和高度
        Window window = dialog.getWindow();
        Display d = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 70 percent of the default display width, truncated to an int, so a 1080 px wide
        // display gives 756 px; height wraps the content.
        lp.width = (int) (d.getWidth() * 0.7);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        dialog.setCanceledOnTouchOutside(false); //用户不能通过点击对话框之外的地方取消对话框显示
        dialog.setCancelable(false);
        dialog.setView(rootView);
        dialog.show();
        window.setAttributes(lp);
        return dialog;
    }
    public static String getNumberPhone(String phone) {
        // Masks each run of 6 digits, 8 digits and then 4 word characters, replacing the middle 8
        // with six asterisks: 123456789012345678 becomes 123456******5678. Input without such a
        // run comes back unchanged, and a null phone throws NullPointerException.
        return "" + phone.replaceAll("(\\d{6})\\d{8}(\\w{4})", "$1******$2");
    }
}
