/*
 * Lets the user exchange coins held in one group for a payout to a payee account. onCreate reads
 * the group code from the "id" extra, then getMoney fetches the current balance into my_price. The
 * submit button checks the three inputs before rechargMoney posts the exchange. Both requests send
 * the same user id and group code, and a successful exchange closes the screen.
 */
package com.talteto.tuigroup.ui.page;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allen.library.SuperButton;
import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.net.HttpData;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.CoinBean;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.view.RxToast;

public class RechargeMoneyActivity extends AppCompatActivity {
    private TextView myPrice;
    private EditText price,zfb_account,zfb_name;
    private TextView tv_all;
    private String groupId;
    private SuperButton sp_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_money);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Group code sent with both requests; it is null if the launching intent has no "id"
        // extra.
        groupId = getIntent().getStringExtra("id");
        price = (EditText) findViewById(R.id.price);
        myPrice = (TextView) findViewById(R.id.my_price);
        zfb_account = (EditText) findViewById(R.id.zfb_account);
        zfb_name = (EditText) findViewById(R.id.zfb_name);
        tv_all = (TextView) findViewById(R.id.recharge_all);
        sp_all = (SuperButton) findViewById(R.id.sp_reset);
        // Called before the listeners are set, but its answer arrives asynchronously, so my_price
        // keeps its layout text until then.
        getMoney();
        findViewById(R.id.icon_back).setOnClickListener(v->finish());
        // Fills the amount field with the whole displayed balance: a balance of 120 puts "120"
        // into the amount. It copies the text as shown, so before getMoney answers it copies the
        // layout's initial text.
        tv_all.setOnClickListener(v->{
            price.setText(myPrice.getText().toString());
        });
        // Checks run in the order amount, name, account. The first blank one shows a prompt and
        // stops, so only one message appears per tap.
        sp_all.setOnClickListener(v->{
            if (RxDataTool.isEmpty(price.getText().toString())){
                RxToast.info("请输入兑换数量");
                ;return;
            }
            if (RxDataTool.isEmpty(zfb_name.getText().toString())){
                RxToast.info("请输入支付宝姓名");
                ;return;
            }
            if (RxDataTool.isEmpty(zfb_account.getText().toString())){
                RxToast.info("请输入支付宝账户");
                ;return;
            }
            rechargMoney();
        });
    }

    /**
     * Posts the exchange with the amount and payee fields as typed, and the server's code decides
     * the outcome. A code of 0 shows a success toast and finishes, and any other code shows the
     * server's msg. A response that is not successful is ignored without a message.
     */
    private void rechargMoney(){
        OkGo.<String>post(HttpConfig.USER_EXCHANGE_COIN)
                .params("userId", MyConstant.getMyUserId(this))
                .params("groupCode",groupId)
                .params("exchangeNum",price.getText().toString())
                .params("aliName",zfb_name.getText().toString())
                .params("aliAccount",zfb_account.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            HttpData body = new Gson().fromJson(response.body(), HttpData.class);
                            if (body.getCode() == 0) {
                                RxToast.info("兑换成功");
                                finish();
                            } else {
                                RxToast.error(body.getMsg());
                            }
                        }
                    }
                });
    }
    /**
     * Asks the server for the user's coin count in this group and shows it as plain text. A
     * nonzero code or an unsuccessful response leaves my_price unchanged.
     */
    public void getMoney(){
        OkGo.<String>post(HttpConfig.USER_GROUP_COIN)
                .params("userId", MyConstant.getMyUserId(this))
                .params("groupCode",groupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            CoinBean body = new Gson().fromJson(response.body(), CoinBean.class);
                            if (body.getCode() == 0) {
                                myPrice.setText(body.getData().getUserCoin() + "");
                            }
                        }
                    }
                });
    }

}
