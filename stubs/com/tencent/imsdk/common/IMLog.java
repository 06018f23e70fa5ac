// Stand-in for the Tencent IM SDK's com.tencent.imsdk.common.IMLog: tagged log lines on System.out.
package com.tencent.imsdk.common;

public class IMLog {

    public IMLog() {
    }

    public static void v(String tag, String msg) {
        print("V", tag, msg);
    }

    public static void d(String tag, String msg) {
        print("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        print("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        print("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        print("E", tag, msg);
    }

    /**
     * Only prints to System.out, unlike the IM SDK, which hands lines to its own logger.
     */
    private static void print(String level, String tag, String msg) {
        System.out.println(level + "/" + tag + ": " + msg);
    }
}
