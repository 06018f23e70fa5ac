/*
 * Lets the user ask for a number of coins in a group. The typed amount is checked first and then
 * posted with the current user id. The page closes only after the server accepts the request.
 */
package com.talteto.tuigroup.ui.page;

import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.allen.library.SuperButton;
import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.net.HttpData;
import com.talteto.tuigroup.R;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.view.RxToast;

public class ApplyMoneyActivity extends BaseLightActivity {

    private SuperButton sp_apply;
    private EditText editPrice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_money);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        findViewById(R.id.icon_back).setOnClickListener(view -> {
            finish();
        });

        sp_apply = findViewById(R.id.sp_reset);
        editPrice = findViewById(R.id.price);
        sp_apply.setOnClickListener(view -> {

            // An empty field stops here, so the parse below never sees an empty string.
            if (RxDataTool.isEmpty(editPrice.getText().toString())) {
                RxToast.info("请输入索要数量");
                return;
            }

            // A value that parses to zero, such as "0" or "0.00", is refused; any other number
            // goes on to the request.
            if (Double.parseDouble(editPrice.getText().toString()) == 0) {
                RxToast.info("申请数量必须大于等于1个");
                return;
            }

            // The raw text, not the parsed number, is sent as askForNum, and the group comes from
            // the "id" extra. The page closes only when the server accepts the ask; a refusal
            // shows the server's msg.
            OkGo.<String>post(HttpConfig.USER_APPLY_COIN)
                    .params("userId", MyConstant.getMyUserId(this))
                    .params("groupCode", getIntent().getStringExtra("id"))
                    .params("askForNum", editPrice.getText().toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Only an HTTP success is parsed; any other response leaves the page
                            // open and shows nothing.
                            if (response.isSuccessful()) {
                                HttpData body = new Gson().fromJson(response.body(), HttpData.class);
                                // Code 0 in the server's reply means the request was accepted.
                                if (body.getCode() == 0) {
                                    RxToast.info("索要成功");
                                    finish();
                                } else {
                                    RxToast.error(body.getMsg());
                                }
                            }
                        }
                    });
        });

    }
}
