/*
 * Collects a phone number and a stated purpose for a group-creation request and posts them to the
 * APPLY_GROUP endpoint. onCreate reads the "code" extra and the views. The apply button's listener
 * checks both fields, then sends them along with the "my_userId" extra and the code. A reply whose
 * parsed code is 0 shows the item_dialog layout in a dialog for one second and then closes the
 * screen. Any other reply leaves the form open and shows no message.
 */
package com.talteto.tuicontact.ui.pages;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.allen.library.SuperButton;
import com.talteto.tuicontact.R;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.net.HttpData;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxTool;
import com.tamsiree.rxkit.view.RxToast;

public class CreatGroupActivity extends BaseLightActivity {

    private SuperButton sp_apply;
    private EditText phone, reason;
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_creat_group);
        findViewById(R.id.icon_back).setOnClickListener(v -> finish());
        // Read once here and sent later as membersCode; if the launching Intent lacks this extra,
        // the value is null.
        code = getIntent().getStringExtra("code");
        sp_apply = findViewById(R.id.sp_apply);
        phone = findViewById(R.id.phone);
        reason = findViewById(R.id.reason);
        initListener();
    }

    private void initListener() {
        sp_apply.setOnClickListener(v -> {
            // Each check returns early, so at most one prompt appears per tap and nothing is sent
            // until both fields are filled.
            if (RxDataTool.isEmpty(phone.getText().toString())) {
                RxToast.info("请输入电话号码");
                return;
            }
            if (RxDataTool.isEmpty(reason.getText().toString())) {
                RxToast.info("请描述下建群用途");
                return;
            }
            // The field values and the "my_userId" extra are read when the button is tapped; the
            // request then runs asynchronously and reports back through the callback below.
            OkGo.<String>post(HttpConfig.APPLY_GROUP)
                    .params("userId", getIntent().getStringExtra("my_userId"))
                    .params("applyUserPhone", phone.getText().toString())
                    .params("applyPurpose", reason.getText().toString())
                    .params("membersCode", code)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.isSuccessful()) {
                                HttpData data = new Gson().fromJson(response.body(), HttpData.class);
                                // Only a code of 0 counts as success; any other code, or an
                                // unsuccessful response, ends here with no feedback.
                                if (data.getCode() == 0) {
                                    Dialog dialog = new Dialog(CreatGroupActivity.this,R.style.Dialog_FS);
                                    View view = LayoutInflater.from(CreatGroupActivity.this).inflate(R.layout.item_dialog,null);
                                    dialog.setContentView(view);
                                    dialog.show();
                                    // After 1000 ms the dialog is dismissed before finish, so it
                                    // is no longer showing when the activity closes.
                                    RxTool.delayToDo(1000, () -> {
                                        dialog.dismiss();
                                        finish();
                                    });
                                }
                            }
                        }
                    });
        });
    }
}
