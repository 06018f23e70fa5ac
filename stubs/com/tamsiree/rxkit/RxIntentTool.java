// Stand-in for RxTool's com.tamsiree.rxkit.RxIntentTool: ready-made intents.
package com.tamsiree.rxkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class RxIntentTool {

    /** Opens this app's page in the system settings. */
    public static Intent getAppDetailsSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
