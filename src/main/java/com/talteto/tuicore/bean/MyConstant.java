package com.talteto.tuicore.bean;

import android.content.Context;

/**
 * The backend's numeric user id of the logged-in user, kept in SharedPreferences; requests send it
 * as "userId".
 */
public class MyConstant {
    private static final String PREFS = "my_constant";
    private static final String MY_USER_ID = "my_user_id";

    public static String getMyUserId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(MY_USER_ID, "");
    }

    public static void putMyUserId(Context context, String myUserId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(MY_USER_ID, myUserId).apply();
    }
}
