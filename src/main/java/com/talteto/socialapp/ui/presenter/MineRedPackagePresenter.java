/*
 * Loads the signed-in user's profile for MineRedPackageActivity and passes the decoded
 * LoginUserInfoBean to showData as received.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.MineRedPackageActivity;
import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.net.HttpConfig;
import com.lzy.okgo.OkGo;

public class MineRedPackagePresenter extends IPresenter<MineRedPackageActivity> {


    public void getUserInfo() {
        OkGo.<LoginUserInfoBean>post(HttpConfig.USER_INFO)
                .params("userId",MyConstant.getMyUserId(mView.getApplicationContext()))
                .execute(new CallBackOption<LoginUserInfoBean>() {
                }
                        .unLoadBind(mView)
                        .execute(bean -> {
                            mView.showData(bean);
                        }));
    }
}
