/*
 * Checks that the package manager resolves the messaging-event action to this service, and how the
 * service handles new tokens. A token that arrives while logged out is ignored. After login, the
 * first token reaches the backend and sets the "push" flag in the "PUSH" preferences. A later
 * token does not replace the stored one.
 */
package com.talteto.tuicore.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HUAWEIHmsMessageServiceTest {

    @Test
    public void aNewTokenReachesTheOfflinePushConfigOnceItIsTaken() {
        Session.loginAs("13800000001");
        Intent event = new Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the intent through the package manager checks the manifest's declaration of
        // the service.
        assertEquals(HUAWEIHmsMessageService.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveService(event, 0).serviceInfo.name);
        HUAWEIHmsMessageService service = Robolectric.buildService(HUAWEIHmsMessageService.class).create().get();
        SharedPreferences push = RuntimeEnvironment.getApplication().getSharedPreferences("PUSH", Context.MODE_PRIVATE);

        // Logging out first means this token must leave the flag unset.
        V2TIMManager.getInstance().logout(null);
        service.onNewToken("token-1");
        // Idling the main looper runs whatever the token posted, so the false reading is not just
        // early.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(push.getBoolean("push", false));

        Session.loginAs("13800000001");
        service.onNewToken("token-2");
        Backend.await(() -> push.getBoolean("push", false));
        // The backend stores the token under the user's code, with a numeric prefix in front.
        assertEquals("29216:token-2", Store.get().im.pushTokens.get("ld100001"));
        // With the flag already set, this token is not sent, so token-2 stays stored.
        service.onNewToken("token-3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("29216:token-2", Store.get().im.pushTokens.get("ld100001"));
    }
}
