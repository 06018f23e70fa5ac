/*
 * Loads the balance for RechargeActivity and starts a recharge whose string reply is handed to the
 * view's aliPay. Both calls read the user id through MyConstant with the activity's application
 * context, so mView must be attached when either starts.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.RechargeActivity;
import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.net.HttpConfig;
import com.lzy.okgo.OkGo;

public class RechargePresenter extends IPresenter<RechargeActivity> {

    public void getUserInfo() {
        OkGo.<LoginUserInfoBean>post(HttpConfig.USER_INFO)
                .params("userId",MyConstant.getMyUserId(mView.getApplicationContext()))
                .execute(new CallBackOption<LoginUserInfoBean>() {
                }
                        .unLoadBind(mView)
                        .execute(bean -> {
                            // The balance is turned into text by concatenating it with an empty
                            // string, so a balance of 12.5 reaches showData as "12.5". The
                            // aliPhone field goes separately to showData2.
                            mView.showData(bean.getBalance()+"");
                            mView.showData2(bean.getAliPhone());
                        }));
    }

    public void recharge(String money) {
        // payType is always 2 here, and money is sent as the caller's string.
        OkGo.<String>post(HttpConfig.RECHARGE)
                .params("userId",MyConstant.getMyUserId(mView.getApplicationContext()))
                .params("payType",2)
                .params("money",money)
                .execute(new CallBackOption<String>() {
                }
                        .unLoadBind(mView)
                        .execute(data -> {
                            mView.aliPay(data);
                        }));
    }
}
