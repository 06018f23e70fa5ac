/*
 * Runs two login paths, phone plus password and WeChat authorization, and finishes both the same
 * way. initData checks the form, wires the links, and calls initWxLogin, which registers the
 * WeChat API and listens for the auth result on the "wx_login" LiveBus channel. loginSuccess and
 * wxLoginSuccess take the server's LoginUserInfoBean. Each stores the token in preferences and
 * OkGo's common headers, fills the UserInfo singleton, logs in to IM through TUIUtils, and opens
 * HomeActivity only after that IM login succeeds. wxLoginSuccess instead sends an account with no
 * id to BindPhoneActivity.
 */
package com.talteto.socialapp.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.talteto.socialapp.R;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.base.BaseApplication;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.databinding.ActivityLoginPwdBinding;
import com.talteto.socialapp.ui.presenter.LoginPwdPresenter;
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
import com.tamsiree.rxkit.view.RxToast;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginPwdActivity extends BaseActivity<LoginPwdPresenter, ActivityLoginPwdBinding> {

    /**
     * WeChat API handle. It is created in initWxLogin and then used by the WeChat button's click
     * listener.
     */
    private IWXAPI api;

    @Override
    protected  LoginPwdPresenter getPresenter() {
        return new  LoginPwdPresenter();
    }

    @Override
    protected void initData() {
        // Runs first so the WeChat button listener and the auth-result observer exist before the
        // user can tap anything.
        initWxLogin();
        // Checks run in order: phone, then password, then agreement checkbox. The first one that
        // fails shows a toast and returns, so the presenter only sees two non-empty fields and a
        // ticked box.
        mBinding.spLogin.setOnClickListener(v -> {
            RxKeyboardTool.hideSoftInput(this);
            if (RxDataTool.isEmpty(mBinding.editPhone.getText().toString())) {
                RxToast.info("请输入手机号码");
                return;
            }
            if (RxDataTool.isEmpty(mBinding.editCode.getText().toString())) {
                RxToast.info("请输入密码");
                return;
            }
            if (!mBinding.checkBox.isChecked()) {
                RxToast.info("请先同意用户协议以及隐私协议");
                return;
            }
            mPresenter.loginPwd(mBinding.editPhone.getText().toString(), mBinding.editCode.getText().toString());
        });
        mBinding.tvLoginCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code-login link only closes this screen, returning to whatever activity
                // opened it.
                finish();
            }
        });
        // A ClickableSpan only gets taps when the TextView has LinkMovementMethod; without it the
        // link text would draw but not respond.
        mBinding.tvRegister.setMovementMethod(new LinkMovementMethod());
        // Only the second appended part carries the click span, so only that part opens
        // RegisterActivity; the first part is plain grey text.
        RxTextTool.getBuilder("")
                .append("还没有账号？")
                .setForegroundColor(Color.parseColor("#999999"))
                .append("去注册")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        RxActivityTool.skipActivity(LoginPwdActivity.this, RegisterActivity.class);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Removes the default link underline and sets the span's own colour in
                        // place of the theme's link colour.
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#3190FF"));
                    }
                })
                .into(mBinding.tvRegister);

        // The checkbox label holds two separate links, so it also needs LinkMovementMethod for its
        // spans to be tappable.
        mBinding.checkBox.setMovementMethod(new LinkMovementMethod());
        RxTextTool.getBuilder("")
                .append("我已阅读并同意")
                .setForegroundColor(Color.parseColor("#333333"))
                .append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Bundle bundle = new Bundle();
                        // ProtocolActivity gets index 1 from the user-agreement link and index 2
                        // from the privacy link.
                        bundle.putInt("index", 1);
                        RxActivityTool.skipActivity(LoginPwdActivity.this, ProtocolActivity.class, bundle);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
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
                    public void onClick(@NonNull View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 2);
                        RxActivityTool.skipActivity(LoginPwdActivity.this, ProtocolActivity.class, bundle);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#ED9711"));
                    }
                })
                .into(mBinding.checkBox);
    }


    //登录成功拿到id等数据
    public void loginSuccess(LoginUserInfoBean data) {
        // The token goes to preferences under "token" and into OkGo's common headers, so later
        // requests through OkGo carry it; the current headers are fetched, extended, and added
        // back.
        HttpHeaders headers = OkGo.getInstance().getCommonHeaders();
        RxSPTool.putString(this, "token", data.getToken());
        headers.put("token", data.getToken());
        OkGo.getInstance().addCommonHeaders(headers);
        BaseApplication.instance().init(0);
        // MyUserId holds the numeric server id turned into text, while UserId holds the user code
        // that is also used for the IM login below.
        UserInfo.getInstance().setMyUserId(data.getId() + "");
        UserInfo.getInstance().setUserId(data.getUserCode());
        UserInfo.getInstance().setUserSig(data.getUserSign());
        UserInfo.getInstance().setAvatar(data.getHeadImg());
        UserInfo.getInstance().setName(data.getNickName());
        UserInfo.getInstance().setToken(data.getToken());
        // The IM login uses the user code and signature from the response. On error the user stays
        // here with a toast; the auto-login flags and navigation happen only in onSuccess.
        TUIUtils.login(data.getUserCode(), data.getUserSign(), new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                RxToast.error(getString(R.string.failed_login_tip));
            }

            @Override
            public void onSuccess() {
                UserInfo.getInstance().setAutoLogin(true);
                UserInfo.getInstance().setDebugLogin(true);
                // Goes to HomeActivity and, per the tool's method name, finishes the other
                // activities, so Back does not lead back to login.
                RxActivityTool.skipActivityAndFinishAll(LoginPwdActivity.this, HomeActivity.class);
            }
        });
    }


    /**
     * Sets up both halves of the WeChat flow: sending the auth request from viewWx and receiving
     * the result through LiveBus.
     */
    public void initWxLogin() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        mBinding.viewWx.setOnClickListener(v -> {
            // Without the WeChat client installed the request cannot be handled, so the click ends
            // with a toast.
            if (!api.isWXAppInstalled()) {
               RxToast.info("您的设备未安装微信客户端，请先安装微信客户端");
                return;
            }


            SendAuth.Req req = new SendAuth.Req();
            // The scope asks for user-info authorization; the SDK echoes state back with the
            // response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        });
        // The auth result arrives on the "wx_login" LiveBus channel. The observer is bound to this
        // activity's lifecycle, and only events marked as authorized pass their code to the
        // presenter.
        LiveBus.getInstance().with("wx_login", WxEvent.class).observe(this, event -> {
            if (event.isAuth()) {
                mPresenter.wxLogin(event.getCode());
            }
        });
    }


    public void wxLoginSuccess(LoginUserInfoBean data) {
        // With no id in the result, the openId, avatar and nickname go to BindPhoneActivity; no
        // token is stored and no IM login happens on this path.
        if (RxDataTool.isEmpty(data.getId())) {
            Bundle bundle = new Bundle();
            bundle.putString("openId", data.getOpenId());
            bundle.putString("headImg", data.getHeadImg());
            bundle.putString("nickName", data.getNickName());
            RxActivityTool.skipActivity(this, BindPhoneActivity.class, bundle);
            return;
        }
        // From here on it matches loginSuccess, so keep the two in step when changing either.
        HttpHeaders headers = OkGo.getInstance().getCommonHeaders();
        RxSPTool.putString(this, "token", data.getToken());
        headers.put("token", data.getToken());
        OkGo.getInstance().addCommonHeaders(headers);
        BaseApplication.instance().init(0);
        UserInfo.getInstance().setUserId(data.getUserCode());
        UserInfo.getInstance().setMyUserId(data.getId() + "");
        UserInfo.getInstance().setUserSig(data.getUserSign());
        UserInfo.getInstance().setAvatar(data.getHeadImg());
        UserInfo.getInstance().setName(data.getNickName());
        UserInfo.getInstance().setToken(data.getToken());
        TUIUtils.login(data.getUserCode(), data.getUserSign(), new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                // Unlike loginSuccess, this error toast appends the IM SDK's error description.
                RxToast.error(getString(R.string.failed_login_tip) + desc);
            }

            @Override
            public void onSuccess() {
                UserInfo.getInstance().setAutoLogin(true);
                UserInfo.getInstance().setDebugLogin(true);
                //登录成功
                updateSelfInfo(data.getNickName(), data.getHeadImg());
                RxActivityTool.skipActivityAndFinishAll(LoginPwdActivity.this, HomeActivity.class);
            }
        });
    }

    //同步昵称和头像到腾讯IM

    private void updateSelfInfo(String name, String portrait) {
        // Fire-and-forget: both callbacks are empty, so a failed profile update is silent.
        V2TIMUserFullInfo userInfo = new V2TIMUserFullInfo();
        userInfo.setFaceUrl(portrait);
        userInfo.setNickname(name);
        V2TIMManager.getInstance().setSelfInfo(userInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

}
