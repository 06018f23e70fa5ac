/*
 * Debounces clicks per caller key by remembering, in one static map, when each key was last
 * clicked and comparing that against a 2000 ms window.
 */
package com.talteto.socialapp.utils;

import java.util.HashMap;

public class ClickUtils {
    /**
     * 最近一次点击的时间
     */
    private static HashMap<Integer, Long> sLastClickTimeMap = new HashMap<>();
    /**
     * 最小点击间隔
     */
    private static final int MIN_CLICK_DELAY_TIME = 2000;

    /**
     * <p>判断当前点击和上次点击间隔是否小于最小点击间隔
     *
     * @param who 哪儿点击了? 由于是static变量,所以不同的调用点,要传递不同的name
     * @return 两次点击不合法 true, 两次点击合法 false
     */
    public static boolean isFastClick(int who) {
        long currentClickTime = System.currentTimeMillis();
        long lastClickTime = getLastClickTime(who);

        // Example: with a last click at 10000 ms and now at 11500, 1500 < 2000, so the result is
        // true; a key never seen reads as 0, so its first click is false.
        boolean isFastClick = currentClickTime - lastClickTime < MIN_CLICK_DELAY_TIME;

        // Stored even for rejected clicks, so taps every 1500 ms keep being rejected until there
        // is a 2000 ms pause.
        sLastClickTimeMap.put(who,currentClickTime);

        return isFastClick;
    }

    public static void clear() {
        sLastClickTimeMap.clear();
    }
    private static Long getLastClickTime(int who) {
        Long lastClickTime = sLastClickTimeMap.get(who);
        if (lastClickTime==null){
            lastClickTime=0L;
        }
        return lastClickTime;
    }

}
