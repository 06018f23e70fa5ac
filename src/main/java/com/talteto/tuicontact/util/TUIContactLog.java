/*
 * Writes error lines whose tag has "TUIContact-" in front of the caller's tag.
 */
package com.talteto.tuicontact.util;

import android.util.Log;

/**
 * The contacts part's log.
 */
public class TUIContactLog {

    public static void e(String tag, String msg) {
        Log.e("TUIContact-" + tag, msg);
    }
}
