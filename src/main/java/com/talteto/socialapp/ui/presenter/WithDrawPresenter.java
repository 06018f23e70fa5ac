/*
 * Drives the withdrawal screen by posting three OkGo requests and pushing the results back to the
 * bound WithDrawActivity through mView. getUserInfo must succeed first: it caches the user bean
 * that withdraw reads for the aliName and aliPhone values it sends. withdraw returns without
 * sending anything while that cache is null. On a successful withdrawal it shows a toast and
 * finishes an activity, and getProtocolInfo independently loads agreement text into a web view.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.bean.ProtocolBean;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.WithDrawActivity;
import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.net.HttpConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.view.RxToast;

public class WithDrawPresenter extends IPresenter<WithDrawActivity> {
    private Long time = System.currentTimeMillis();
    /**
     * Set only inside the getUserInfo success callback, so it stays null if that request fails or
     * has not returned yet.
     */
    private LoginUserInfoBean loginUserInfoBean;

    public void getUserInfo() {
        PostRequest params = OkGo.post(HttpConfig.USER_INFO)
                .params("userId", MyConstant.getMyUserId(mView.getApplicationContext()));
        params.execute(new CallBackOption<LoginUserInfoBean>() {
        }.unLoadBind(mView)
                .execute(loginUserInfoBean -> {
                    this.loginUserInfoBean = loginUserInfoBean;
                    mView.showData(loginUserInfoBean.getBalance() + "", loginUserInfoBean.getAliPhone());
                }));
    }

    public void withdraw(String cashMoney,String payPassword) {
        // A withdraw tapped before user info arrives is dropped silently, with no toast or error
        // shown.
        if (loginUserInfoBean == null) return;
        PostRequest params = OkGo.post(HttpConfig.WITHDRAW)
                .params("userId", MyConstant.getMyUserId(mView.getApplicationContext()))
                .params("aliName", loginUserInfoBean.getAliName())
                .params("aliAccount", loginUserInfoBean.getAliPhone())
                .params("cashMoney", cashMoney)
                .params("payPassword", payPassword);
        params.execute(new CallBackOption<Object>() {
        }.unLoadBind(mView)
                .execute(result -> {
                    RxToast.info("提现成功");
                    RxActivityTool.finishActivity();
                }));
    }

    public void getProtocolInfo(int protocolId) {
        PostRequest params = OkGo.post(HttpConfig.PROTOCOL)
                .params("protocolId", protocolId);
        params.execute(new CallBackOption<ProtocolBean>() {
        }.loadBind(mView)
                .execute(bean -> mView.showWeb(bean.getProtocolContent())));
    }

}
