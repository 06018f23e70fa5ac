package com.talteto.socialapp.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talteto.socialapp.base.App;
import com.talteto.tuicore.bean.MyConstant;

/**
 * The saved login, kept as JSON in SharedPreferences "userInfo" under "per_user_model"; every setter
 * saves it again.
 */
public class UserInfo {
    private static final String PREFS = "userInfo";
    private static final String KEY = "per_user_model";

    private String userId;
    private String myUserId;
    private String userSig;
    private String avatar;
    private String name;
    private String token;
    private boolean autoLogin;
    private boolean debugLogin;

    /**
     * The saved login as it is now (empty when there is none).
     */
    public static UserInfo getInstance() {
        String json = prefs().getString(KEY, "");
        return json.isEmpty() ? new UserInfo() : new Gson().fromJson(json, UserInfo.class);
    }

    private static SharedPreferences prefs() {
        return App.INSTANCE.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void save() {
        prefs().edit().putString(KEY, new Gson().toJson(this)).apply();
    }

    /**
     * Forgets the saved login, and the backend user id with it.
     */
    public void cleanUserInfo() {
        prefs().edit().remove(KEY).apply();
        MyConstant.putMyUserId(App.INSTANCE, "");
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        save();
    }

    public String getMyUserId() {
        return myUserId;
    }

    /**
     * The backend user id; the screens that read it through MyConstant see it at once.
     */
    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
        MyConstant.putMyUserId(App.INSTANCE, myUserId);
        save();
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
        save();
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        save();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        save();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        save();
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        save();
    }

    public boolean isDebugLogin() {
        return debugLogin;
    }

    public void setDebugLogin(boolean debugLogin) {
        this.debugLogin = debugLogin;
        save();
    }
}
