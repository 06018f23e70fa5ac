/*
 * Sends the network calls for phone login: asking for a verification code, logging in with that
 * code, and logging in with a wxLogin code. Each method posts form fields through OkGo and hands
 * the decoded result to a callback on LoginMobileActivity, reached through the inherited mView.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.LoginMobileActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.lzy.okgo.OkGo;

public class LoginMobilePresenter extends IPresenter<LoginMobileActivity> {

    public void sendMsg(String phone) {
        // The empty braces make an anonymous subclass of CallBackOption, so its type argument
        // stays recorded in the superclass signature and can be read at run time. The server's
        // string reply goes to sendCodeSuccess unchanged.
        OkGo.<String>post(HttpConfig.GET_CODE)
                .params("phone", phone)
                .execute(new CallBackOption<String>() {
                }
                        .loadBind(mView)
                        .execute(str -> mView.sendCodeSuccess(str)));
    }

    public void loginCode(String phoneNum, String verifyCode) {
        OkGo.<LoginUserInfoBean>post(HttpConfig.LOGIN_CODE)
                .params("phoneNum", phoneNum)
                .params("verifyCode", verifyCode)
                .execute(new CallBackOption<LoginUserInfoBean>() {
                }
                        .loadBind(mView)
                        .execute(loginUserInfoBean -> mView.loginSuccess(loginUserInfoBean)));
    }

    /**
     * Unlike the two calls above, this one is built with unLoadBind. Its URL is built by joining
     * getBaseApi() and the wechatLogin path on every call, not taken from a HttpConfig constant.
     */
    public void wxLogin(String wxCode) {
        OkGo.<LoginUserInfoBean>post(HttpConfig.getBaseApi()+"/api/user/wechatLogin")
                .params("code", wxCode)
                .execute(new CallBackOption<LoginUserInfoBean>() {
                }
                        .unLoadBind(mView)
                        .execute(bean -> mView.wxLoginSuccess(bean)));
    }
}
