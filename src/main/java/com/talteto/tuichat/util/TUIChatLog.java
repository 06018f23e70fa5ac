/*
 * Thin static wrappers that pass the caller's tag and message straight to android.util.Log at
 * verbose, debug, info and error levels.
 */
package com.talteto.tuichat.util;

import android.util.Log;

/**
 * The chat's log, tagged with the calling class.
 */
public class TUIChatLog {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
