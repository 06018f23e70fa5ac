package com.talteto.socialapp.utils;

import android.os.Bundle;

import com.talteto.socialapp.base.App;
import com.talteto.tuicore.TUICore;
import com.talteto.tuicore.TUILogin;
import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * The app's entry to the chat kit: login, logout and its screens by name.
 */
public class TUIUtils {

    /**
     * Sets up the chat kit before the login screens.
     */
    public static void add() {
        TUILogin.init(App.INSTANCE);
    }

    public static void login(String userId, String userSig, V2TIMCallback callback) {
        TUILogin.login(userId, userSig, callback);
    }

    public static void logout(V2TIMCallback callback) {
        TUILogin.logout(callback);
    }

    public static void startActivity(String activityName, Bundle param) {
        TUICore.startActivity(App.INSTANCE, activityName, param);
    }
}
