/*
 * Keeps the chat kit's login state in static fields shared by every caller: the application
 * context, plus a cached nickname and avatar URL of the logged-in IM user. init must run first,
 * since it stores the context and registers the listener that refreshes the cache when the profile
 * changes later. login signs in through the IM SDK, then fetches the user's own profile to fill
 * the cache before the caller hears of success. logout clears the cache only once the SDK
 * confirms, and the user id is never cached but asked of the SDK on each call.
 */
package com.talteto.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;

/**
 * Login state of the chat kit: the IM user that is logged in and its own profile.
 */
public class TUILogin {
    /**
     * Null until init runs; it holds the application context, not the context passed in, so this
     * static field keeps no activity.
     */
    private static Context appContext;
    private static String nickName;
    private static String faceUrl;
    /** Keeps the copy of the own profile in step with each change made after the login. */
    private static final V2TIMSDKListener SELF_INFO = new V2TIMSDKListener() {
        @Override
        public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
            nickName = info.getNickName();
            faceUrl = info.getFaceUrl();
        }
    };

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        V2TIMManager.getInstance().addIMSDKListener(SELF_INFO);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Logs in to IM, then reads the user's own profile before reporting success.
     */
    public static void login(String userId, String userSig, V2TIMCallback callback) {
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Asks only for the user who just logged in, so the first entry of the answer is
                // that user.
                V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> infos) {
                        // An empty answer leaves the previous nickname and avatar in place, yet
                        // success is still reported below.
                        if (!infos.isEmpty()) {
                            nickName = infos.get(0).getNickName();
                            faceUrl = infos.get(0).getFaceUrl();
                        }
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // A failed profile read still counts as a successful login: the caller
                        // gets onSuccess and the cache keeps whatever it held before.
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    public static void logout(V2TIMCallback callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Cleared only on a confirmed logout; on error the cache keeps the old user's
                // values.
                nickName = null;
                faceUrl = null;
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    public static String getUserId() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    /**
     * Returns the same value as getUserId; both ask the SDK on every call.
     */
    public static String getLoginUser() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    public static String getNickName() {
        return nickName;
    }

    public static String getFaceUrl() {
        return faceUrl;
    }
}
