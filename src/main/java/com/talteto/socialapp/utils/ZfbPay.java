package com.talteto.socialapp.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.AuthTask;

/**
 * Alipay authorisation: authV2 runs off the main thread and its answer (a Map) reaches the handler
 * as a message with what 2.
 */
public class ZfbPay {
    public static final int SDK_AUTH_FLAG = 2;
    private final Activity activity;

    private ZfbPay(Activity activity) {
        this.activity = activity;
    }

    public static ZfbPay getInstence(Activity activity) {
        return new ZfbPay(activity);
    }

    public void sendAuth(String authInfo, Handler handler) {
        new Thread(() -> {
            Message msg = new Message();
            msg.what = SDK_AUTH_FLAG;
            msg.obj = new AuthTask(activity).authV2(authInfo, true);
            handler.sendMessage(msg);
        }).start();
    }
}
