/*
 * Holds app-wide string keys plus two static, stateless formatting helpers. formatSize turns a
 * byte count into a two-decimal size with a unit. getTimeAgo turns a date string in one fixed
 * Chinese pattern into a relative-time label, and returns its input unchanged when it cannot do
 * better.
 */
package com.talteto.socialapp.bean;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Constant {

    public static final String IS_OFFLINE_PUSH_JUMP = "is_offline_push";

    public  static final String SHOW = "show";
    public  static final String  USERINFO = "userInfo";
    public  static final  String NAME = "name";
    public  static final  String ACCOUNT = "account";
    public  static final  String PWD = "password";
    public  static final  String IS_LOGIN = "is_login";
    public  static final  String AUTO_LOGIN = "auto_login";
    public static final  String ICON_URL = "icon_url";
    public static final String USER_ID = "user_id";
    public static final String USER_TYPE = "user_type";
    public static final String LOGOUT = "logout";
    public static final String AUTH_FAILED = "auth_failed";
    public static final String CALL_MODEL = "callModel";
    public static final String TOKEN = "token";
    public static final String AVG = "avg";
    public static final String MUSIC_NAME = "music_name";
    public static final String INDEX = "index";
    public static final String ID = "id";
    public static final String WX_PAY = "wx_pay";
    public static final String IS_VIP = "is_vip";
    public static final String CHAT_INFO="chatInfo";
    public static final String WX_LOGIN = "wx_login";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String MODIFY = "modify";
    public static final String ROOM = "room";



    /**
     * Millisecond units built up from one second; DAY_MILLIS comes to 86,400,000, which still fits
     * in an int.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Picks the largest unit whose integer quotient is at least 1, then divides as float. For
     * example, 1536 / 1024 = 1, so the result is "1.50 KB   " with its trailing spaces. Values
     * under 1024, including zero and negatives, fall to the plain byte branch.
     */
    public static String formatSize(long size) {
        String s = "";
        long kb = 1024;
        long mB = kb * kb;
        long gB = mB * kb;
        DecimalFormat numberFormat = new DecimalFormat("0.00");
        if (size / gB >= 1) {
            //如果当前Byte的值大于等于1GB
            s = numberFormat.format((float) size / gB) + " GB   ";
        } else if (size / mB >= 1) {
            //如果当前Byte的值大于等于1MB
            s = numberFormat.format((float) size / mB) + " MB   ";
        } else if (size / kb >= 1) {
            //如果当前Byte的值大于等于1KB
            s = numberFormat.format((float) size / kb) + " KB   ";
        } else {
            s = size + " B   ";
        }
        return s;
    }


    public static String getTimeAgo(String dateStr) {

        // Input must begin with text in this pattern, including the Chinese year, month and day
        // markers. Otherwise parse throws ParseException and the input comes back as is.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        try {
            Date date = dataFormat.parse(dateStr);
            long time = date != null ? date.getTime() : 0;
            // values below this are taken as seconds
            if (time < 1000000000000L)
                time *= 1000;

            long now = System.currentTimeMillis();
            // Times in the future, or at or before the epoch, get the unknown-time label.
            if (time > now || time <= 0)
                return "未知时间";

            final long diff = now - time;

            // The checks run in order and the first match wins. 30 minutes gives "30分钟前"; 70
            // minutes falls in the 50 to 90 minute band and gives "1小时前"; 5 hours gives "5小时前".
            // From two days up to seven it counts whole days.
            if (diff < MINUTE_MILLIS)
                return "刚刚";
            else if (diff < 2 * MINUTE_MILLIS)
                return "1分钟前";
            else if (diff < 50 * MINUTE_MILLIS)
                return diff / MINUTE_MILLIS + "分钟前";
            else if (diff < 90 * MINUTE_MILLIS)
                return "1小时前";
            else if (diff < 24 * HOUR_MILLIS)
                return diff / HOUR_MILLIS + "小时前";
            else if (diff < 48 * HOUR_MILLIS)
                return "昨天";
            else if (diff < 7 * DAY_MILLIS)
                return diff / DAY_MILLIS + "天前";
            else {
                // Anything seven days old or more is shown as the original string.
                return dateStr;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }

}
