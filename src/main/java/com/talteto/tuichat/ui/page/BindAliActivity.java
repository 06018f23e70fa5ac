/*
 * Shows a form that binds an Alipay account to the logged-in user, using a name, an account and a
 * password typed twice. onCreate finds the views and then calls initData, which installs the
 * submit handler on sp_reset. That is why the lookups must come first. The handler reads the
 * fields only when the button is clicked. The checks stop at the first problem and show a toast.
 * They test only for empty fields and for a match between the two password fields, so a password's
 * length is not checked.
 */
package com.talteto.tuichat.ui.page;

import android.os.Bundle;
import android.widget.EditText;

import com.allen.library.SuperButton;
import com.talteto.tuichat.R;
import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.net.HttpData;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.view.RxToast;

public class BindAliActivity extends BaseLightActivity {

    private EditText name,account,pwd,newPwd;
    private SuperButton sp_reset;
    boolean isHome = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_ali);
        ImmersionBar.with(this).init();

        name = findViewById(R.id.name);
        account = findViewById(R.id.account);
        pwd = findViewById(R.id.pwd);
        newPwd = findViewById(R.id.newpwd);
        sp_reset = findViewById(R.id.sp_reset);

        findViewById(R.id.icon_back).setOnClickListener(v -> {
            finish();
        });
        initData();


    }

    /**
     * Installs the only submit handler. The checks run in order (name, account, password, repeat,
     * match), so the user sees one toast at a time, for the first failing field.
     */
    protected void initData(){
        sp_reset.setOnClickListener(v -> {
            if (RxDataTool.isEmpty(name.getText().toString())){
                RxToast.info("请输入姓名");
                return;
            }
            if (RxDataTool.isEmpty(account.getText().toString())){
                RxToast.info("请输入支付宝账号");
                return;
            }
            if (RxDataTool.isEmpty(pwd.getText().toString())){
                RxToast.info("请输入六位数密码");
                return;
            }
            if (RxDataTool.isEmpty(newPwd.getText().toString())){
                RxToast.info("请再次输入六位数密码");
                return;
            }

            // The comparison is an exact string match, so "123456" and "123456 " count as
            // different and the request is not sent.
            if (!pwd.getText().toString().equals(newPwd.getText().toString())){
                RxToast.info("两次输入密码不一致");
                return;
            }
            // Only the first password entry is sent, since it equals the second. The page closes
            // only on a reply with code 0; a refusal toasts its msg and a failed request leaves
            // the form open.
            OkGo.<String>post(HttpConfig.getBaseApi() + "api/user/bindAlipay")
                    .params("userId", TUILogin.getUserId())
                    .params("aliName", name.getText().toString())
                    .params("aliPhone", account.getText().toString())
                    .params("payPassword", pwd.getText().toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The body is parsed as HttpData, and the code value decides whether
                            // the page closes. There is no error callback here, so a transport
                            // failure shows nothing.
                            HttpData data = new Gson().fromJson(response.body(), HttpData.class);
                            if (data.getCode() != 0) {
                                RxToast.info(data.getMsg());
                                return;
                            }
                            finish();
                        }
                    });

        });
    }




}
