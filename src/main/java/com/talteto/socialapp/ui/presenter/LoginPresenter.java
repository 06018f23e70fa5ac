/*
 * Holds only wxLogin, which posts the code to the wechatLogin path under the base API address and
 * passes the decoded LoginUserInfoBean to LoginActivity.wxLoginSuccess. LoginMobilePresenter and
 * LoginPwdPresenter send the same request.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.LoginActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.lzy.okgo.OkGo;

public class LoginPresenter extends IPresenter<LoginActivity> {


    public void wxLogin(String wxCode) {
        OkGo.<LoginUserInfoBean>post(HttpConfig.getBaseApi()+"/api/user/wechatLogin")
                .params("code", wxCode)
                .execute(new CallBackOption<LoginUserInfoBean>() {
                }
                        .unLoadBind(mView)
                        .execute(bean -> mView.wxLoginSuccess(bean)));
    }
}
