/*
 * Huawei push service that logs push events and, on a new token, keeps it in a static field and
 * registers it with the Tencent IM offline push manager. A "push" flag in the "PUSH" preferences
 * records a successful registration. Once it is set, later tokens are stored in the field but no
 * longer sent.
 */
package com.talteto.tuicore.push;

import android.content.SharedPreferences;
import android.util.Log;

import com.talteto.tuicore.util.ErrorMessageConverter;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

/**
 * Description: 华为推送 回调
 */
public class HUAWEIHmsMessageService extends HmsMessageService {
    private static final String TAG                     = HUAWEIHmsMessageService.class.getSimpleName();
    /**
     * Latest token from onNewToken; null until the first one arrives.
     */
    public static        String token;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i(TAG, "onMessageReceived message=" + remoteMessage);
    }

    @Override
    public void onMessageSent(String msgId) {
        Log.i(TAG, "onMessageSent msgId=" + msgId);
    }

    @Override
    public void onSendError(String msgId, Exception e) {
        Log.i(TAG, "onSendError msgId=" + msgId);
    }

    @Override
    public void onNewToken(String newToken) {
        Log.i(TAG, "onNewToken token=" + newToken);
        // Set before the flag check, so the field holds the newest token even when it is not sent.
        token = newToken;
        SharedPreferences sp = getApplication().getSharedPreferences("PUSH", MODE_PRIVATE);
        boolean tokenSent = sp.getBoolean("push", false);
        // The flag turns true only in setImOffPush's success callback, so after a failed
        // registration the next token is sent again.
        if (!tokenSent)
        {
            setImOffPush(token);
        }
    }

    @Override
    public void onTokenError(Exception e) {
        Log.i(TAG, "onNewToken token=err"+e.getMessage() );
    }

    @Override
    public void onMessageDelivered(String msgId, Exception e) {
        Log.i(TAG, "onMessageDelivered msgId=" +msgId);
    }


    public void setImOffPush(String token) {
        // The config pairs the fixed numeric id with the token.
        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(29216L, token);
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "setOfflinePushToken success");
                SharedPreferences sp = getApplication().getSharedPreferences("PUSH", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("push", true);
                // commit writes synchronously, so the flag is stored by the time onSuccess
                // returns.
                edit.commit();

            }

            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "setOfflinePushToken err code = " + code + " desc = " + ErrorMessageConverter.convertIMError(code, desc));
            }
        });
    }

}
