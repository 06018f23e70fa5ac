/*
 * Waits one second, then sends the user to the next screen. If a saved session has auto-login on,
 * the app is initialised and signed in to the chat SDK; success opens the home screen and failure
 * opens the mobile login screen. Without such a session the login screen opens at once. Both paths
 * copy the launch intent's extras to the next screen and finish the splash. The pending task stays
 * on the handler so onDestroy can cancel it.
 */
package com.talteto.socialapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.base.BaseApplication;
import com.talteto.socialapp.base.BaseDefaultPresenter;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.databinding.ActivityMainBinding;
import com.talteto.socialapp.ui.HomeActivity;
import com.talteto.socialapp.ui.LoginMobileActivity;
import com.talteto.socialapp.utils.DemoLog;
import com.talteto.socialapp.utils.TUIUtils;
import com.talteto.tuicore.bean.MyConstant;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.view.RxToast;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.util.Objects;

public class SplashActivity extends BaseActivity<BaseDefaultPresenter, ActivityMainBinding> {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Bound to the looper of the thread that builds the activity. requireNonNull throws at
     * construction if that thread has no looper.
     */
    private Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));

    @Override
    protected BaseDefaultPresenter getPresenter() {
        return new BaseDefaultPresenter();
    }

    @Override
    protected void initData() {
        handleData();
    }

    private void handleData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UserInfo loginInfo = UserInfo.getInstance();
                // A null instance and a session with auto-login off both take the login-screen
                // branch.
                if (loginInfo != null && loginInfo.isAutoLogin()) {
                    // The application-level init(0) runs before the chat sign-in is attempted.
                    BaseApplication.instance().init(0);
                    login();
                } else {
                    TUIUtils.add();
                    startLogin();
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Leaving within the second drops the pending start.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void login() {
        UserInfo loginInfo = UserInfo.getInstance();
        // Signs in with the stored user id and signature. The callback, not this method, picks the
        // next screen.
        TUIUtils.login(loginInfo.getUserId(), loginInfo.getUserSig(), new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                RxToast.error("登录聊天系统失败，请重新登录");
                RxActivityTool.skipActivityAndFinish(SplashActivity.this, LoginMobileActivity.class);
                DemoLog.i(TAG, "imLogin errorCode = " + code + ", errorInfo = " + desc);
                // Overwrites the saved own user id so it no longer holds the id of the session
                // that failed to sign in.
                MyConstant.putMyUserId(SplashActivity.this, "");
            }

            @Override
            public void onSuccess() {
                startMain();
                // The own user id is stored only after sign-in succeeds, once navigation to the
                // home screen has been requested.
                MyConstant.putMyUserId(SplashActivity.this, UserInfo.getInstance().getMyUserId());
            }
        });
    }


    private void startLogin() {
        Intent intent = new Intent(this, LoginMobileActivity.class);
        // Forwards the launch extras. finish removes the splash from the back stack, so Back does
        // not return to it.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    private void startMain() {
        DemoLog.i(TAG, "MainActivity");
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtras(getIntent());
        // Unlike startLogin, this also copies the launch data URI, so a link the app was opened
        // with reaches the home screen.
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }
}
