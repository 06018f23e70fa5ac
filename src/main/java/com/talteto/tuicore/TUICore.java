package com.talteto.tuicore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Starts the app's screens by their simple class names, as the chat kit's parts name each other.
 */
public class TUICore {
    private static final String TAG = "TUICore";

    public static void startActivity(String activityName, Bundle param) {
        startActivity(TUILogin.getAppContext(), activityName, param);
    }

    public static void startActivity(Context context, String activityName, Bundle param) {
        Intent intent = intentFor(context, activityName, param);
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Fragment caller, String activityName, Bundle param, int requestCode) {
        Intent intent = intentFor(caller.requireContext(), activityName, param);
        if (intent != null) {
            caller.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * No service is registered in this app, so every call answers null, as for an unknown name.
     */
    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        Log.w(TAG, "no service " + serviceName + " for " + method);
        return null;
    }

    /**
     * Finds the activity among those the manifest declares whose class has the given simple name.
     */
    private static Intent intentFor(Context context, String activityName, Bundle param) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) {
                if (info.name.endsWith("." + activityName)) {
                    Intent intent = new Intent();
                    intent.setClassName(context, info.name);
                    if (param != null) {
                        intent.putExtras(param);
                    }
                    return intent;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Log.e(TAG, "no activity named " + activityName);
        return null;
    }
}
