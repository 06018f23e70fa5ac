/*
 * Collects a phone number and an SMS code, plus a third field, and hands them with the openId
 * extra to BindPhonePresenter. The two public methods show the outcomes: a sent code, or a
 * finished login. On login the token is stored in shared preferences and in OkGo's common headers,
 * and the UserInfo singleton is filled. The user is then logged into the chat SDK; on success the
 * profile is published and the activity stack is replaced with HomeActivity.
 */
package com.talteto.socialapp.ui;

import android.os.Bundle;

import com.talteto.socialapp.R;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.base.BaseApplication;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.databinding.ActivityBindPhoneBinding;
import com.talteto.socialapp.ui.presenter.BindPhonePresenter;
import com.talteto.socialapp.utils.TUIUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxKeyboardTool;
import com.tamsiree.rxkit.RxSPTool;
import com.tamsiree.rxkit.RxTool;
import com.tamsiree.rxkit.view.RxToast;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

/**
 * Binds a phone to a WeChat account that has none yet (extra openId); a phone
 * with no account also needs an invite code. Then logs in as the other login screens do.
 */
public class BindPhoneActivity extends BaseActivity<BindPhonePresenter, ActivityBindPhoneBinding> {

    @Override
    protected BindPhonePresenter getPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    protected void initData() {
        // The extras are read once here, and the bind button calls getString on them, so the
        // activity must be started with extras that carry openId.
        Bundle extras = getIntent().getExtras();
        mBinding.spCode.setOnClickListener(v -> {
            RxKeyboardTool.hideSoftInput(this);
            // oldPwd is the field checked as the phone number, and the same check guards both
            // buttons.
            if (RxDataTool.isEmpty(mBinding.oldPwd.getText().toString())) {
                RxToast.info("请输入手机号码");
                return;
            }
            mPresenter.sendMsg(mBinding.oldPwd.getText().toString());
        });
        mBinding.spReset.setOnClickListener(v -> {
            RxKeyboardTool.hideSoftInput(this);
            if (RxDataTool.isEmpty(mBinding.oldPwd.getText().toString())) {
                RxToast.info("请输入手机号码");
                return;
            }
            if (RxDataTool.isEmpty(mBinding.newPwd.getText().toString())) {
                RxToast.info("请输入验证码");
                return;
            }
            // Only the phone number and the code are validated; newPwd1 is passed exactly as
            // typed, even when empty.
            mPresenter.bindPhone(extras.getString("openId"), mBinding.oldPwd.getText().toString(),
                    mBinding.newPwd.getText().toString(), mBinding.newPwd1.getText().toString());
        });
    }

    public void sendCodeSuccess(String data) {
        RxToast.info("验证码获取成功，请注意查收");
        // Starts the resend countdown on the code button with 60 000 ms in total and 1 000 ms
        // between steps, using 重新获取 as the button text.
        RxTool.countDown(mBinding.spCode, 60 * 1000L, 1000L, "重新获取");
    }

    public void loginSuccess(LoginUserInfoBean userInfoBean) {
        // The token is added to the existing common headers rather than a new set, so every later
        // OkGo request carries it alongside the headers already there.
        HttpHeaders headers = OkGo.getInstance().getCommonHeaders();
        RxSPTool.putString(this, "token", userInfoBean.getToken());
        headers.put("token", userInfoBean.getToken());
        OkGo.getInstance().addCommonHeaders(headers);
        BaseApplication.instance().init(0);
        UserInfo.getInstance().setUserId(userInfoBean.getUserCode());
        // The numeric id is turned into a String by concatenating it with an empty string.
        UserInfo.getInstance().setMyUserId(userInfoBean.getId() + "");
        UserInfo.getInstance().setUserSig(userInfoBean.getUserSign());
        UserInfo.getInstance().setAvatar(userInfoBean.getHeadImg());
        UserInfo.getInstance().setName(userInfoBean.getNickName());
        UserInfo.getInstance().setToken(userInfoBean.getToken());
        // The chat SDK login uses the user code and signature returned by the server, not the
        // phone number.
        TUIUtils.login(userInfoBean.getUserCode(), userInfoBean.getUserSign(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                UserInfo.getInstance().setAutoLogin(true);
                UserInfo.getInstance().setDebugLogin(true);
                V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                info.setFaceUrl(userInfoBean.getHeadImg());
                info.setNickname(userInfoBean.getNickName());
                // The null callback means the result of publishing the avatar and nickname is not
                // checked before navigating away.
                V2TIMManager.getInstance().setSelfInfo(info, null);
                // All open activities are finished and HomeActivity becomes the only screen, so
                // back cannot return to the login flow.
                RxActivityTool.skipActivityAndFinishAll(BindPhoneActivity.this, HomeActivity.class);
            }

            @Override
            public void onError(int code, String errMsg) {
                // On a chat login failure the screen stays open with a toast, while the token and
                // the UserInfo fields set above remain in place.
                RxToast.error(getString(R.string.failed_login_tip) + errMsg);
            }
        });
    }
}
