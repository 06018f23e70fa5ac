/*
 * Runs password login and wxLogin code login for LoginPwdActivity. Each posts form fields through
 * OkGo and forwards the decoded LoginUserInfoBean to the matching view callback.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.LoginPwdActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.lzy.okgo.OkGo;

public class LoginPwdPresenter extends IPresenter<LoginPwdActivity> {


    /**
     * phoneNum and password go out as form fields, and the result reaches loginSuccess through a
     * loadBind callback.
     */
    public void loginPwd(String phoneNum, String password) {
        OkGo.<LoginUserInfoBean>post(HttpConfig.LOGIN)
                .params("phoneNum", phoneNum)
                .params("password", password)
                .execute(new CallBackOption<LoginUserInfoBean>() {
                }
                        .loadBind(mView)
                        .execute(bean -> mView.loginSuccess(bean)));
    }

    /**
     * Sends the same request as LoginMobilePresenter.wxLogin. It uses unLoadBind, unlike loginPwd
     * above.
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
