/*
 * Holds push-service configuration constants grouped by service. Most groups have a long business
 * id and string app id, key or secret fields, though some groups have only part of these. As
 * static final primitives and strings they are compile-time constants inlined into the classes
 * that read them, so changing one requires recompiling those callers.
 */
package com.talteto.socialapp.utils;

/**
 * 此文件包含各种推送服务的参数设置，对应各种推送服务的参数不同
 */
public class PrivateConstants {
    /**
     * Bugly APPID
     */
    public static final String BUGLY_APPID = "";

    /**
     * 小米推送 参数设置
     */
    public static final long XM_PUSH_BUZID = 0;
    public static final String XM_PUSH_APPID = "1";
    public static final String XM_PUSH_APPKEY = "1";

    /**
     * 华为推送 参数设置
     */
    public static final long HW_PUSH_BUZID = 0;
    public static final String HW_PUSH_APPID = "YOUR_HW_PUSH_APPID";

    /**
     * 魅族推送 参数设置
     */
    public static final long MZ_PUSH_BUZID = 0;
    public static final String MZ_PUSH_APPID = "1";
    public static final String MZ_PUSH_APPKEY = "1";

    /**
     * OPPO推送 参数设置
     */
    public static final long OPPO_PUSH_BUZID = 0;
    public static final String OPPO_PUSH_APPID = "1";
    public static final String OPPO_PUSH_APPKEY = "1";
    public static final String OPPO_PUSH_APPSECRET = "1";

    /**
     * VIVO推送 参数设置
     */
    public static final long VIVO_PUSH_BUZID = 0;
    public static final String VIVO_PUSH_APPKEY = "1";
    public static final String VIVO_PUSH_APPID = "1";

    /**
     * GOOGLE FCM推送 参数设置
     */
    public static final long GOOGLE_FCM_PUSH_BUZID = 0;

}
