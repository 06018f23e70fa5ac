/*
 * Handles sign-up for RegisterActivity: asking for a verification code, registering with phone,
 * password, code and invitation code, uploading a file, and saving nickname and avatar. Each call
 * uses loadBind. updateUserInfo takes the user id from the UserInfo singleton rather than from a
 * parameter, unlike register, which is sent only the phone number and form fields.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.RegisterActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.lzy.okgo.OkGo;
import com.tamsiree.rxkit.view.RxToast;

import java.io.File;

public class RegisterPresenter extends IPresenter<RegisterActivity> {

    public void sendMsg(String phone) {
        OkGo.<String>post(HttpConfig.GET_CODE)
                .params("phone", phone)
                .execute(new CallBackOption<String>() {
                }
                        .loadBind(mView)
                        .execute(str -> {
                            // Shows a toast saying the code was obtained and should be checked
                            // for, then notifies the view. The reply string itself is discarded.
                            RxToast.info("验证码获取成功，请注意查收");
                            mView.sendSuccess();
                        }));
    }

    /**
     * All four fields go out as form values. The decoded LoginUserInfoBean is passed straight to
     * registerSuccess.
     */
    public void register(String phoneNum, String password, String verifyCode, String invitCode) {
        OkGo.<LoginUserInfoBean>post(HttpConfig.REGISTER)
                .params("phoneNum", phoneNum)
                .params("password", password)
                .params("verifyCode", verifyCode)
                .params("invitCode", invitCode)
                .execute(new CallBackOption<LoginUserInfoBean>() {
                }
                        .loadBind(mView)
                        .execute(bean -> mView.registerSuccess(bean)));

    }

    public void updateUserInfo(String headImg, String nickName) {
        OkGo.post(HttpConfig.UPDATE_USER_INFO)
                .params("userId", UserInfo.getInstance().getMyUserId())
                .params("headImg", headImg)
                .params("nickName", nickName)
                .execute(new CallBackOption<Object>() {
                }
                        .loadBind(mView)
                        .execute(str -> {
                            // The response is not read. The view receives the same nickname and
                            // avatar value that were sent.
                            mView.updateSuccess(nickName, headImg);
                        }));
    }


    /**
     * Passing a File to params makes OkGo send the request as multipart with a part named file.
     * The returned string goes to uploadSuccess.
     */
    public void uploadFile(File file) {
        OkGo.<String>post(HttpConfig.UPLOAD)
                .params("file", file)
                .execute(new CallBackOption<String>() {
                }
                        .loadBind(mView)
                        .execute(str -> mView.uploadSuccess(str)));
    }


}
