package com.talteto.tuicontact;

import android.content.Context;

import com.talteto.tuicore.TUILogin;

/**
 * The contacts part of the chat kit: its application context.
 */
public class TUIContactService {

    public static Context getAppContext() {
        return TUILogin.getAppContext();
    }
}
