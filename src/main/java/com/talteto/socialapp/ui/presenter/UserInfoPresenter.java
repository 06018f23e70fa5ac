/*
 * Reads and edits a profile for UserInfoActivity. getUserInfo loads any user by the id given,
 * uploadFile sends a file, and updateUserInfo saves the current user's fields. The read uses
 * unLoadBind, while both writes use loadBind.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.UserInfoActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.lzy.okgo.OkGo;

import java.io.File;

public class UserInfoPresenter extends IPresenter<UserInfoActivity> {

    public void getUserInfo(String userId) {
        OkGo.<LoginUserInfoBean>post(HttpConfig.USER_INFO)
                .params("userId",userId)
                .execute(new CallBackOption<LoginUserInfoBean>() {
                }
                        .unLoadBind(mView)
                        .execute(bean -> {
                            mView.showData(bean);
                        }));
    }


    /**
     * sex is a boxed Integer, unlike the other fields. userId comes from the UserInfo singleton,
     * not from getUserInfo's argument, so this always edits the current user.
     */
    public void updateUserInfo(String headImg, String nickName, Integer sex, String sign,String  address) {

        // Only nickName and headImg are echoed to updateSuccess. sex, sign and address are sent
        // but not reported back, and the response is not read.
        OkGo.post(HttpConfig.UPDATE_USER_INFO)
                .params("userId", UserInfo.getInstance().getMyUserId())
                .params("headImg", headImg)
                .params("nickName", nickName)
                .params("sex",sex)
                .params("address",address)
                .params("sign",sign)
                .execute(new CallBackOption<Object>() {
                }
                        .loadBind(mView)
                        .execute(str -> mView.updateSuccess(nickName,headImg)));
    }

    /**
     * Same request as RegisterPresenter.uploadFile: a multipart part named file, with the returned
     * string passed to uploadSuccess.
     */
    public void uploadFile(File file) {
        OkGo.<String>post(HttpConfig.UPLOAD)
                .params("file",file)
                .execute(new CallBackOption<String>() {
                }
                        .loadBind(mView)
                        .execute(str -> mView.uploadSuccess(str)));
    }
}
