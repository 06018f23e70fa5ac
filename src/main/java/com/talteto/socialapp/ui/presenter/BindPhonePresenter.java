/*
 * Sends the two requests of the phone-binding screen through OkGo: one asks the backend to send a
 * verification code, the other binds the phone using that code. Each callback is tied to the view
 * with loadBind, and its answer goes to the screen's sendCodeSuccess or loginSuccess.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.BindPhoneActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.lzy.okgo.OkGo;

public class BindPhonePresenter extends IPresenter<BindPhoneActivity> {

    public void sendMsg(String phone) {
        OkGo.<String>post(HttpConfig.GET_CODE)
                .params("phone", phone)
                .execute(new CallBackOption<String>() {
                }
                        .loadBind(mView)
                        .execute(str -> mView.sendCodeSuccess(str)));
    }

    /**
     * Binds the phone to the WeChat account of openId; the answer is the login of that account.
     */
    public void bindPhone(String openId, String phoneNum, String verifyCode, String invitCode) {
        // The URL is built from getBaseApi on each call, while sendMsg posts to the fixed
        // HttpConfig.GET_CODE.
        OkGo.<LoginUserInfoBean>post(HttpConfig.getBaseApi() + "/api/user/bindPhone")
                .params("openId", openId)
                .params("phoneNum", phoneNum)
                .params("verifyCode", verifyCode)
                .params("invitCode", invitCode)
                .execute(new CallBackOption<LoginUserInfoBean>() {
                }
                        .loadBind(mView)
                        .execute(bean -> mView.loginSuccess(bean)));
    }
}
