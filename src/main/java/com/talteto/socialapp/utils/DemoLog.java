/*
 * Thin logging wrapper: each level method prepends PRE to the tag and forwards to IMLog's method
 * of the same level.
 */
package com.talteto.socialapp.utils;

import com.tencent.imsdk.common.IMLog;

public class DemoLog extends IMLog {
    private static final String PRE = "TUIKitDemo-";

    private static String mixTag(String tag) {
        return PRE + tag;
    }

    static public void v(String tag, String msg) {
        IMLog.v(mixTag(tag), msg);
    }

    static public void d(String tag, String msg) {
        IMLog.d(mixTag(tag), msg);
    }

    static public void i(String tag, String msg) {
        IMLog.i(mixTag(tag), msg);
    }

    static public void w(String tag, String msg) {
        IMLog.w(mixTag(tag), msg);
    }

    static public void e(String tag, String msg) {
        IMLog.e(mixTag(tag), msg);
    }
}
