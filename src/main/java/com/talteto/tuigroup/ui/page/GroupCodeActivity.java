/*
 * Shows a group's avatar, its name and a QR code built from its id, and can save the code as a
 * PNG. The GroupInfo comes from the "info" extra. When the group has no name, the name line shows
 * the id instead. The save button draws the QR image view onto a white bitmap through
 * createBitmap. savePicture then writes that bitmap to the root of external storage, in a file
 * named after the current time.
 */
package com.talteto.tuigroup.ui.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.allen.library.SuperButton;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.GroupInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.tamsiree.rxkit.view.RxToast;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GroupCodeActivity extends BaseLightActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_group_code);

        ImageView img_code = findViewById(R.id.img_code);
        ImageView icon_back = findViewById(R.id.icon_back);
        SuperButton superButton = findViewById(R.id.sp_copy);
        ImageView head = findViewById(R.id.head);
        TextView name = findViewById(R.id.name);

        // The "info" extra is required; every value shown below is read from it.
        GroupInfo info = (GroupInfo) getIntent().getSerializableExtra("info");

        GlideEngine.loadUserIcon(head, info.getFaceUrl(), 5);

        // The QR code encodes only the group id, at 200 by 200 pixels.
        img_code.setImageBitmap(CodeUtils.createImage(info.getId(), 200, 200, null));

        // TextUtils.isEmpty treats both null and "" as no name.
        if (TextUtils.isEmpty(info.getGroupName()))
            name.setText("群id：" + info.getId());
        else
            name.setText(info.getGroupName());

        icon_back.setOnClickListener(view -> {
            finish();
        });
        //View转换成Bitmap
        superButton.setOnClickListener(view -> {
            Bitmap bitmap = createBitmap(img_code);
            // The current time in milliseconds keeps each name distinct; for example, a time of
            // 123 gives groupCode_123.png.
            savePicture(bitmap, String.format("groupCode_%s.png", System.currentTimeMillis()));
        });
    }

    /**
     * 将View绘制到白底的Bitmap上
     **/
    public Bitmap createBitmap(View view) {
        // The bitmap takes the view's laid-out size, so this works only after layout; a view with
        // zero width or height makes Bitmap.createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first so the transparent parts of the view come out white in the saved
        // image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * 保存图片
     *
     * @param bitmap   图片
     * @param fileName 文件名
     */
    public void savePicture(final Bitmap bitmap, String fileName) {
        // A null bitmap gets a plain toast, and no file is written.
        if (bitmap == null) {
            Toast.makeText(this, "savePicture null !", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = Environment.getExternalStorageDirectory();
        //文件夹不存在就创建
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file goes directly into the storage root, not into a sub-folder.
        file = new File(file, fileName);
        try {
            //文件不存在才创建
            if (!file.exists()) {
                // An existing file with the same name is reused, and the stream below overwrites
                // its contents.
                file.createNewFile();
            }
            // The stream is closed whatever happens, and success is shown only once the data is
            // written.
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                // PNG is lossless, so the quality value 90 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
                bos.flush();
            }
            RxToast.info("复制成功，请前往相册查看");
        } catch (IOException e) {
            e.printStackTrace();
            RxToast.error("保存失败：" + e.getMessage());
        }
    }
}
