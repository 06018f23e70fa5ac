package com.talteto.tuicore;

/**
 * Settings of the chat kit for the logged-in user.
 */
public class TUIConfig {

    public static String getSelfNickName() {
        return TUILogin.getNickName();
    }
}
