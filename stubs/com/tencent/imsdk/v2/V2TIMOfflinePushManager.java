// Stand-in for the Tencent IM SDK's V2TIMOfflinePushManager: keeps the logged-in user's push token
// (Store.im.pushTokens); nothing pushes here.
package com.tencent.imsdk.v2;

import com.talteto.backend.Store;

public class V2TIMOfflinePushManager {

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        Store st = Store.get();
        synchronized (st) {
            if (V2TIMManager.loginUser(st, callback) == null) return;
            if (config == null || config.token == null || config.token.isEmpty()) {
                V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid parameters");
                return;
            }
            st.im.pushTokens.put(st.imLoginUser, config.businessID + ":" + config.token);
        }
        V2TIMManager.success(callback);
    }
}
