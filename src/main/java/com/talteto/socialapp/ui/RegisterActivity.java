/*
 * Drives sign-up: the form collects an avatar, nickname, phone, SMS code, invite code and a
 * password typed twice, and the register button only reaches the presenter once every check
 * passes. The avatar is chosen through a photo picker and uploaded right away, and registration is
 * blocked until uploadSuccess fills imagePath. After registerSuccess gets the server's answer, it
 * stores the token, fills the shared UserInfo and logs into the IM service, then asks the
 * presenter to save the nickname and avatar. updateSuccess copies these into the IM profile, then
 * opens the home screen and closes every other activity.
 */
package com.talteto.socialapp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.talteto.socialapp.R;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.base.BaseApplication;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.databinding.ActivityRegisterBinding;
import com.talteto.socialapp.ui.presenter.RegisterPresenter;
import com.talteto.socialapp.utils.DialogUtils;
import com.talteto.socialapp.utils.TUIUtils;
import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.TUIThemeManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxSPTool;
import com.tamsiree.rxkit.RxTextTool;
import com.tamsiree.rxkit.RxTool;
import com.tamsiree.rxkit.view.RxToast;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.io.File;

/**
 * @describe 注册
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter, ActivityRegisterBinding> {
    /**
     * Request code that matches the photo picker's result in onActivityResult.
     */
    private static final int RC_CHOOSE_PHOTO = 1001;
    /**
     * Set only by uploadSuccess, so choosing a photo alone does not unblock the register button;
     * after IM login it is sent together with the nickname.
     */
    private String imagePath;
    /**
     * Last registration result, stored by registerSuccess.
     */
    LoginUserInfoBean userInfoBean;

    @Override
    protected RegisterPresenter getPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initData() {
        readProtocol();
        // Sending a code needs only the phone field, and an empty field shows its hint as the
        // prompt. The countdown starts in sendSuccess, not here, so the button stays usable until
        // a send succeeds.
        mBinding.spCode.setOnClickListener(v -> {
            if (RxDataTool.isEmpty(mBinding.editPhone.getText().toString())) {
                RxToast.info(mBinding.editPhone.getHint().toString());
                return;
            }
            mPresenter.sendMsg(mBinding.editPhone.getText().toString());
        });
        // A ClickableSpan only reacts to taps when the TextView has a LinkMovementMethod, so
        // without this the "去登录" link would not respond.
        mBinding.tvRegister.setMovementMethod(new LinkMovementMethod());
        RxTextTool.getBuilder("")
                .append("已有账号？")
                .setForegroundColor(Color.parseColor("#999999"))
                .append("去登录")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Closes the current activity through RxActivityTool instead of starting a
                        // login screen.
                        RxActivityTool.finishActivity();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Replaces the default link look with no underline and a fixed color
                        // instead of the theme's link color.
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#3190FF"));
                    }
                })
                .into(mBinding.tvRegister);
        mBinding.imgLogo.setOnClickListener(v -> {
            // A permission explanation dialog comes first; the picker opens only from onSure, and
            // cancelling changes nothing.
            DialogUtils.showPermission(this, 1, new DialogUtils.OnPermission() {
                @Override
                public void onSure(Dialog dialog) {
                    chooseImage();
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog) {

                }
            });
        });
        mBinding.spLogin.setOnClickListener(v -> {
            // Checks run in a fixed order: avatar, nickname, phone, code, invite, password,
            // repeat, match, then agreement. The first failure shows a single toast and stops, and
            // empty fields reuse their hint text as the message.
            if (RxDataTool.isEmpty(imagePath)) {
                RxToast.info("请先上传头像");
                return;
            }
            if (RxDataTool.isEmpty(mBinding.editNickName.getText().toString())) {
                RxToast.info(mBinding.editNickName.getHint().toString());
                return;
            }
            if (RxDataTool.isEmpty(mBinding.editPhone.getText().toString())) {
                RxToast.info(mBinding.editPhone.getHint().toString());
                return;
            }
            if (RxDataTool.isEmpty(mBinding.editCode.getText().toString())) {
                RxToast.info(mBinding.editCode.getHint().toString());
                return;
            }
            if (RxDataTool.isEmpty(mBinding.editInvite.getText().toString())) {
                RxToast.info(mBinding.editInvite.getHint().toString());
                return;
            }
            if (RxDataTool.isEmpty(mBinding.editPwd.getText().toString())) {
                RxToast.info(mBinding.editPwd.getHint().toString());
                return;
            }
            if (RxDataTool.isEmpty(mBinding.editPwdRe.getText().toString())) {
                RxToast.info(mBinding.editPwdRe.getHint().toString());
                return;
            }
            // Exact string comparison with no trimming, so "abc" and "abc " count as different.
            if (!mBinding.editPwd.getText().toString().equals(mBinding.editPwdRe.getText().toString())) {
                RxToast.info("两次输入密码不一致");
                return;
            }
            if (!mBinding.checkBox.isChecked()) {
                RxToast.info("请先同意用户协议以及隐私协议");
                return;
            }
            // Nickname and avatar are not sent here; they go in a separate update after the IM
            // login in registerSuccess.
            mPresenter.register(mBinding.editPhone.getText().toString(), mBinding.editPwd.getText().toString(),
                    mBinding.editCode.getText().toString(),mBinding.editInvite.getText().toString() );

        });
    }


    /**
     * 注册成功
     *
     * @param userInfoBean 用户信息
     */
    public void registerSuccess(LoginUserInfoBean userInfoBean) {
        // The token is saved to shared preferences and also added to OkGo's common headers, so
        // later requests from this flow, such as the profile update, carry it.
        HttpHeaders headers = OkGo.getInstance().getCommonHeaders();
        RxSPTool.putString(this, "token", userInfoBean.getToken());
        headers.put("token", userInfoBean.getToken());
        OkGo.getInstance().addCommonHeaders(headers);
        this.userInfoBean = userInfoBean;
        BaseApplication.instance().init(0);
        // 设置用户信息
        UserInfo.getInstance().setUserId(userInfoBean.getUserCode());
        UserInfo.getInstance().setMyUserId(userInfoBean.getId() + "");
        UserInfo.getInstance().setUserSig(userInfoBean.getUserSign());
        UserInfo.getInstance().setAvatar(userInfoBean.getHeadImg());
        UserInfo.getInstance().setName(userInfoBean.getNickName());
        UserInfo.getInstance().setToken(userInfoBean.getToken());
        // IM login uses the user code and signature from the response. Only on success are the
        // auto-login flags set and the profile update sent; a failure shows a toast and closes
        // this screen.
        TUIUtils.login(userInfoBean.getUserCode(), userInfoBean.getUserSign(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                UserInfo.getInstance().setAutoLogin(true);
                UserInfo.getInstance().setDebugLogin(true);
                // Reads the nickname field at callback time, not at the moment register was
                // tapped.
                mPresenter.updateUserInfo(imagePath, mBinding.editNickName.getText().toString());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                RxToast.error(getString(R.string.failed_login_tip));
                RxActivityTool.finishActivity();
            }
        });
    }

    /**
     * 验证码发送成功
     */
    public void sendSuccess() {
        // Locks the code button into a countdown of 1000 × 60 = 60000 ms, ticking every 1000 ms,
        // with "重试" passed as its label text.
        RxTool.countDown(mBinding.spCode, 1000 * 60, 1000, "重试");
    }

    /**
     * 阅读协议
     */
    private void readProtocol() {
        // The checkbox label holds two clickable spans, so it needs the same LinkMovementMethod as
        // the login link.
        mBinding.checkBox.setMovementMethod(new LinkMovementMethod());
        RxTextTool.getBuilder("")
                .append("我已阅读并同意")
                .setForegroundColor(Color.parseColor("#333333"))
                .append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Bundle bundle = new Bundle();
                        // ProtocolActivity gets index 1 for the user agreement; the privacy link
                        // below passes 2.
                        bundle.putInt("index", 1);
                        RxActivityTool.skipActivity(RegisterActivity.this, ProtocolActivity.class, bundle);

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#ED9711"));
                    }
                })
                .append("|")
                .setForegroundColor(Color.parseColor("#ED9711"))
                .append("《隐私协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 2);
                        RxActivityTool.skipActivity(RegisterActivity.this, ProtocolActivity.class, bundle);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#ED9711"));
                    }
                }).into(mBinding.checkBox);

    }

    /**
     * Only place imagePath is set; until it runs, the register button refuses to proceed.
     */
    public void uploadSuccess(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Updates the local UserInfo first; the IM profile step then decides whether the user moves
     * on.
     */
    public void updateSuccess(String name, String imagePath) {
        UserInfo.getInstance().setName(name);
        UserInfo.getInstance().setAvatar(imagePath);
        updateSelfInfo(name, imagePath);
    }

    private void updateSelfInfo(String name, String imagePath) {
        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        v2TIMUserFullInfo.setFaceUrl(imagePath);
        v2TIMUserFullInfo.setNickname(name);
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Finishes all activities so going back cannot return to the registration form.
                RxActivityTool.skipActivityAndFinishAll(RegisterActivity.this, HomeActivity.class);
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the user stays on this screen with the IM SDK's error text, and the
                // update is not retried.
                RxToast.error("设置资料失败，失败原因：" + desc);
            }
        });
    }

    /**
     * 拍照或者选择照片
     */
    private void chooseImage() {
        // 拍照后照片的存放目录
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

        // maxChooseCount(1) allows at most one photo, which is why onActivityResult reads only
        // index 0.
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                .maxChooseCount(1) // 图片选择张数的最大值
                .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                .build(), RC_CHOOSE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            // An empty selection is ignored. Otherwise the first path is shown in the avatar view,
            // falling back to the theme's default user icon if loading fails, and is uploaded at
            // once.
            if (BGAPhotoPickerActivity.getSelectedPhotos(data).size() != 0) {
                String path = BGAPhotoPickerActivity.getSelectedPhotos(data).get(0);
                Glide.with(this)
                        .load(path)
                        .apply(new RequestOptions().error(TUIThemeManager.getAttrResId(TUILogin.getAppContext(), R.attr.core_default_user_icon)))
                        .into(mBinding.imgLogo);
                mPresenter.uploadFile(new File(path));
            }
        }
    }

}
