package com.talteto.socialapp.base;

import android.app.Application;

import com.talteto.tuicore.TUILogin;
import com.tamsiree.rxkit.RxTool;

/**
 * The application: sets up the tools and the chat kit at start, and the chat kit again before a
 * login.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RxTool.init(this);
        TUILogin.init(this);
    }

    /**
     * Sets up the chat kit; the logins call it before they log in to IM.
     */
    public void init(int flags) {
        TUILogin.init(this);
    }
}
