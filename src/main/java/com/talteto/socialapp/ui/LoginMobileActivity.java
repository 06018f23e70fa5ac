/*
 * Runs the phone-number login screen, which has a phone and SMS-code form, links to password login
 * and registration, agreement text and the WeChat login flow. The login and send-code buttons
 * check input locally before calling LoginMobilePresenter. sendCodeSuccess starts a countdown on
 * the code button. loginSuccess and wxLoginSuccess save the token to preferences and OkGo headers,
 * fill the UserInfo singleton, log into the IM SDK through TUIUtils and open HomeActivity on
 * success. A WeChat result with no id goes to BindPhoneActivity instead.
 */
package com.talteto.socialapp.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talteto.socialapp.R;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.base.BaseApplication;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.databinding.ActivityLoginMobileBinding;
import com.talteto.socialapp.ui.presenter.LoginMobilePresenter;
import com.talteto.socialapp.utils.TUIUtils;
import com.talteto.socialapp.utils.event.LiveBus;
import com.talteto.socialapp.utils.event.WxEvent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxKeyboardTool;
import com.tamsiree.rxkit.RxSPTool;
import com.tamsiree.rxkit.RxTextTool;
import com.tamsiree.rxkit.RxTool;
import com.tamsiree.rxkit.view.RxToast;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <pre>
 *     @desc : 手机登录界面
 * </pre>
 */
public class LoginMobileActivity extends BaseActivity<LoginMobilePresenter, ActivityLoginMobileBinding> {


    private static final String TAG = "LoginMobileActivity";
    /**
     * Set by sendCodeSuccess to the presenter's data; the login button reads the code from
     * editCode, not from this field.
     */
    private String code;
    /**
     * WeChat API handle created in initWxLogin and used by the viewWx listener.
     */
    private IWXAPI api;

    @Override
    protected LoginMobilePresenter getPresenter() {
        return new LoginMobilePresenter();
    }

    @Override
    protected void initData() {
        initWxLogin();
        mBinding.spLogin.setOnClickListener(v -> {
            // The keyboard is hidden on every tap, including taps that fail validation.
            RxKeyboardTool.hideSoftInput(this);
            // Checks run in the order phone, code, agreement box, and the first failure shows its
            // toast and returns, so a tap gives at most one message.
            if (RxDataTool.isEmpty(mBinding.editPhone.getText().toString())) {
                RxToast.info("请输入手机号码");
                return;
            }
            if (RxDataTool.isEmpty(mBinding.editCode.getText().toString())) {
                RxToast.info("请输入验证码");
                return;
            }
            if (!mBinding.checkBox.isChecked()) {
                RxToast.info("请先同意用户协议以及隐私协议");
                return;
            }
            // Both fields are read again here and passed to the presenter as typed.
            mPresenter.loginCode(mBinding.editPhone.getText().toString(), mBinding.editCode.getText().toString());
        });
        mBinding.spCode.setOnClickListener(v -> {
            RxKeyboardTool.hideSoftInput(this);
            // Requesting a code needs only a phone number; the agreement box is not checked on
            // this path.
            if (RxDataTool.isEmpty(mBinding.editPhone.getText().toString())) {
                RxToast.info("请输入手机号码");
                return;
            }
            mPresenter.sendMsg(mBinding.editPhone.getText().toString());
        });
        mBinding.tvLoginPwd.setOnClickListener(v -> {
            RxActivityTool.skipActivity(this, LoginPwdActivity.class);
        });
        initLinkTexts();

    }

    /**
     * Has no branch for an empty id, unlike wxLoginSuccess, and sets only the token header, with
     * no authentication header.
     */
    public void loginSuccess(LoginUserInfoBean userInfoBean) {
        HttpHeaders headers = OkGo.getInstance().getCommonHeaders();
        // The token is saved under "token" in shared preferences and added to OkGo's common
        // headers for later requests.
        RxSPTool.putString(this, "token", userInfoBean.getToken());
        headers.put("token", userInfoBean.getToken());
        OkGo.getInstance().addCommonHeaders(headers);
        BaseApplication.instance().init(0);
        UserInfo.getInstance().setUserId(userInfoBean.getUserCode());
        // Appending "" turns the id into a String whatever its type, so 42 is stored as "42" and a
        // null id as "null".
        UserInfo.getInstance().setMyUserId(userInfoBean.getId() + "");
        UserInfo.getInstance().setUserSig(userInfoBean.getUserSign());
        UserInfo.getInstance().setAvatar(userInfoBean.getHeadImg());
        UserInfo.getInstance().setName(userInfoBean.getNickName());
        UserInfo.getInstance().setToken(userInfoBean.getToken());
        // The IM login uses userCode as the user id and userSign as its signature; this path opens
        // HomeActivity without pushing the nickname and avatar to the IM profile.
        TUIUtils.login(userInfoBean.getUserCode(), userInfoBean.getUserSign(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                UserInfo.getInstance().setAutoLogin(true);
                UserInfo.getInstance().setDebugLogin(true);
                RxActivityTool.skipActivityAndFinishAll(LoginMobileActivity.this, HomeActivity.class);
            }

            @Override
            public void onError(int code, String errMsg) {
                // The IM error text follows failed_login_tip, and the form stays filled so the
                // user can retry.
                RxToast.error(getString(R.string.failed_login_tip) + errMsg);
            }
        });
    }

    public void sendCodeSuccess(String data) {
        code = data;
        RxToast.info("验证码获取成功，请注意查收");
        // 60 * 1000L gives 60000 ms counted down in 1000 ms steps, which is 60 ticks shown on
        // spCode, with "重新获取" passed as the button label.
        RxTool.countDown(mBinding.spCode, 60 * 1000L, 1000L, "重新获取");
    }

    private void initLinkTexts() {
        // Each TextView here gets a LinkMovementMethod before its spans are set; without one its
        // ClickableSpans would not receive taps.
        mBinding.tvRegister.setMovementMethod(new LinkMovementMethod());
        // A grey prompt followed by a register link drawn in blue without an underline, which
        // opens RegisterActivity.
        RxTextTool.getBuilder("")
                .append("还没有账号？")
                .setForegroundColor(Color.parseColor("#999999"))
                .append("去注册")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        RxActivityTool.skipActivity(LoginMobileActivity.this, RegisterActivity.class);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#3190FF"));
                    }
                })
                .into(mBinding.tvRegister);
        mBinding.checkBox.setMovementMethod(new LinkMovementMethod());
        // The same agreement sentence as the entry screen: the user agreement link passes index 1
        // and the privacy link passes index 2 to ProtocolActivity.
        RxTextTool.getBuilder("")
                .append("我已阅读并同意")
                .setForegroundColor(Color.parseColor("#333333"))
                .append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 1);
                        RxActivityTool.skipActivity(LoginMobileActivity.this, ProtocolActivity.class, bundle);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // super applies the default link paint, and the following lines then
                        // replace its underline and colour.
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
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 2);
                        RxActivityTool.skipActivity(LoginMobileActivity.this, ProtocolActivity.class, bundle);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#ED9711"));
                    }
                })
                .into(mBinding.checkBox);
    }

    public void initWxLogin() {
        // Both the handle creation and the registration use the same app id.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        mBinding.viewWx.setOnClickListener(v -> {
            // Checked on each tap so that a WeChat client installed later is detected.
            if (!api.isWXAppInstalled()) {
                RxToast.info("您的设备未安装微信客户端，请先安装微信客户端");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat returns this state value unchanged in its auth response.
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        });
        // The auth code arrives as a "wx_login" event observed with this activity as owner, and
        // only events with isAuth true reach the presenter.
        LiveBus.getInstance()
                .with("wx_login", WxEvent.class).observe(this, event -> {
                    if (event.isAuth()) {
                        mPresenter.wxLogin(event.getCode());
                    }
                });
    }

    /**
     * An empty id forwards openId, avatar and nickname to BindPhoneActivity without storing
     * anything; any other id logs in here.
     */
    public void wxLoginSuccess(LoginUserInfoBean userInfoBean) {
        if (RxDataTool.isEmpty(userInfoBean.getId())) {
            Bundle bundle = new Bundle();
            bundle.putString("openId", userInfoBean.getOpenId());
            bundle.putString("headImg", userInfoBean.getHeadImg());
            bundle.putString("nickName", userInfoBean.getNickName());
            RxActivityTool.skipActivity(this, BindPhoneActivity.class, bundle);
        } else {
            // This path sets only the token header, with no authentication header.
            HttpHeaders headers = OkGo.getInstance().getCommonHeaders();
            RxSPTool.putString(this, "token", userInfoBean.getToken());
            headers.put("token", userInfoBean.getToken());
            OkGo.getInstance().addCommonHeaders(headers);
            BaseApplication.instance().init(0);
            UserInfo.getInstance().setUserId(userInfoBean.getUserCode());
            // Appending "" turns the id into a String, so 42 becomes "42".
            UserInfo.getInstance().setMyUserId(userInfoBean.getId() + "");
            UserInfo.getInstance().setUserSig(userInfoBean.getUserSign());
            UserInfo.getInstance().setAvatar(userInfoBean.getHeadImg());
            UserInfo.getInstance().setName(userInfoBean.getNickName());
            UserInfo.getInstance().setToken(userInfoBean.getToken());
            TUIUtils.login(userInfoBean.getUserCode(), userInfoBean.getUserSign(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    UserInfo.getInstance().setAutoLogin(true);
                    UserInfo.getInstance().setDebugLogin(true);

                    // The profile update runs without waiting, and HomeActivity opens right after
                    // it is started.
                    updateSelfInfo(userInfoBean.getNickName(), userInfoBean.getHeadImg());

                    RxActivityTool.skipActivityAndFinishAll(LoginMobileActivity.this, HomeActivity.class);
                }

                @Override
                public void onError(int code, String errMsg) {
                    // The IM error text is appended to failed_login_tip, and the user stays on
                    // this screen.
                    RxToast.error(getString(R.string.failed_login_tip) + errMsg);
                }
            });
        }
    }

    /**
     * Pushes the nickname and avatar URL to the IM self profile; both callbacks are empty, so any
     * failure goes unreported.
     */
    private void updateSelfInfo(String name, String avatarUrl) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setFaceUrl(avatarUrl);
        info.setNickname(name);
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() { //Set self info is successful
            }

            @Override
            public void onError(int code, String desc) { //Set self info is failed. code: error code desc: error message

            }
        });
    }
}
