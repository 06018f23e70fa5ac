package com.talteto.socialapp.utils.event;

/**
 * The answer of a WeChat authorisation: whether the user agreed, and the code the backend trades.
 */
public class WxEvent {
    private final boolean auth;
    private final String code;

    public WxEvent(boolean auth, String code) {
        this.auth = auth;
        this.code = code;
    }

    public boolean isAuth() {
        return auth;
    }

    public String getCode() {
        return code;
    }
}
