package com.talteto.tuicore.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims the screen behind a dialog.
 */
public class BackGroundUtils {

    /** The window's alpha, 0.0 transparent to 1.0 opaque. */
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
