/*
 * Runs the entry login screen, which offers WeChat login, a button to LoginPwdActivity and
 * agreement text whose links open ProtocolActivity. Tapping viewWx sends a WeChat SendAuth
 * request, and an authorised code that comes back as a "wx_login" LiveBus event goes to
 * LoginPresenter.wxLogin. wxLoginSuccess then takes one of two paths. A result with no id sends
 * the WeChat profile to BindPhoneActivity. Otherwise the token and identity go into OkGo common
 * headers, shared preferences and the UserInfo singleton, TUIUtils logs into the IM SDK, and on
 * success the nickname and avatar are pushed to IM and HomeActivity opens.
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
import com.talteto.socialapp.bean.AddHeadBean;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.databinding.ActivityLoginBinding;
import com.talteto.socialapp.ui.presenter.LoginPresenter;
import com.talteto.socialapp.utils.TUIUtils;
import com.talteto.socialapp.utils.event.LiveBus;
import com.talteto.socialapp.utils.event.WxEvent;
import com.talteto.tuicore.util.GsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxSPTool;
import com.tamsiree.rxkit.RxTextTool;
import com.tamsiree.rxkit.view.RxToast;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <pre>
 *     @desc : 登录界面
 * </pre>
 */
public class LoginActivity extends BaseActivity<LoginPresenter, ActivityLoginBinding> {

    /**
     * Created in initWxLogin and read by the viewWx click listener, so initWxLogin has to run
     * before that button can be used.
     */
    private IWXAPI api;

    @Override
    protected LoginPresenter getPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initData() {
        // initWxLogin wires the WeChat button and the wx_login observer; the phone button below
        // only navigates to LoginPwdActivity.
        initWxLogin();
        mBinding.viewMobile.setOnClickListener(v -> {
            RxActivityTool.skipActivity(this, LoginPwdActivity.class);
        });
        // A TextView passes taps to its ClickableSpans only when it has a LinkMovementMethod, so
        // without this line neither agreement link would open.
        mBinding.checkBox.setMovementMethod(new LinkMovementMethod());
        // Builds the agreement sentence from a grey lead-in, a user agreement link, an orange
        // separator and a privacy link, with each setter styling the text appended just before it.
        RxTextTool.getBuilder("")
                .append("我已阅读并同意")
                .setForegroundColor(Color.parseColor("#333333"))
                .append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // ProtocolActivity gets index 1 from the user agreement link; the privacy
                        // link below passes 2.
                        bundle.putInt("index", 1);
                        RxActivityTool.skipActivity(LoginActivity.this, ProtocolActivity.class, bundle);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // super applies the default link paint, and the next two lines then remove
                        // the underline and replace the link colour with the separator's orange.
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
                        RxActivityTool.skipActivity(LoginActivity.this, ProtocolActivity.class, bundle);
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
        // The same id is used to create the API handle and to register the app with the WeChat
        // client.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        mBinding.viewWx.setOnClickListener(v -> {
            // The install check runs on every tap, so a WeChat client installed later is picked up
            // without reopening the screen.
            if (!api.isWXAppInstalled()) {
                RxToast.info("您的设备未安装微信客户端，请先安装微信客户端");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope requests profile access, and WeChat returns the state
            // value unchanged in its response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        });
        // The auth result does not come back through this listener; it arrives as a "wx_login"
        // event observed with this activity as owner, and events whose isAuth is false are dropped
        // without any message.
        LiveBus.getInstance()
                .with("wx_login", WxEvent.class).observe(this, event -> {
            if (event.isAuth()) {
                mPresenter.wxLogin(event.getCode());
            }
        });
    }

    /**
     * An empty id means the WeChat account has no linked user, so only openId, avatar and nickname
     * are forwarded to BindPhoneActivity and nothing is stored; any other id sets up the session
     * here.
     */
    public void wxLoginSuccess(LoginUserInfoBean userInfoBean) {
        if (RxDataTool.isEmpty(userInfoBean.getId())) {
            Bundle bundle = new Bundle();
            bundle.putString("openId", userInfoBean.getOpenId());
            bundle.putString("headImg", userInfoBean.getHeadImg());
            bundle.putString("nickName", userInfoBean.getNickName());
            RxActivityTool.skipActivity(this, BindPhoneActivity.class, bundle);
        } else {
            // The token is saved under "token" in shared preferences and added to OkGo's common
            // headers so that later requests carry it.
            HttpHeaders headers = OkGo.getInstance().getCommonHeaders();
            RxSPTool.putString(this, "token", userInfoBean.getToken());
            headers.put("token", userInfoBean.getToken());
            AddHeadBean authBean = new AddHeadBean();
            // UserInfo is read before the setters below run, so this authentication header holds
            // the ids UserInfo had before this login; onSuccess builds the header again from the
            // new values.
            authBean.setUserId(UserInfo.getInstance().getMyUserId());
            authBean.setUserSign(UserInfo.getInstance().getUserSig());
            headers.put("authentication", GsonUtil.beanToJson(authBean));
            OkGo.getInstance().addCommonHeaders(headers);
            BaseApplication.instance().init(0);
            // UserInfo is filled before TUIUtils.login is called, so it holds the new account even
            // if the IM login then fails.
            UserInfo.getInstance().setUserId(userInfoBean.getUserCode());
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

                    // The profile update runs without waiting, and navigation on the following
                    // line goes ahead whatever its result.
                    updateSelfInfo(userInfoBean.getNickName(), userInfoBean.getHeadImg());

                    RxActivityTool.skipActivityAndFinishAll(LoginActivity.this, HomeActivity.class);
                    HttpHeaders headers = OkGo.getInstance().getCommonHeaders();
                    AddHeadBean authBean = new AddHeadBean();
                    authBean.setUserId(UserInfo.getInstance().getMyUserId());
                    authBean.setUserSign(UserInfo.getInstance().getUserSig());
                    headers.put("authentication", GsonUtil.beanToJson(authBean));
                    OkGo.getInstance().addCommonHeaders(headers);
                }

                @Override
                public void onError(int code, String errMsg) {
                    // The IM SDK's message is appended to the failed_login_tip text, and the user
                    // stays on this screen.
                    RxToast.error(getString(R.string.failed_login_tip) + errMsg);
                }
            });
        }
    }

    /**
     * Sends the nickname and avatar URL to the IM self profile; both callbacks are empty, so a
     * failed update is ignored.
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

    @Override
    protected boolean ensureTwoBack() {
        return true;
    }

}
