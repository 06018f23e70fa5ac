package com.talteto.tuicore.util;

import com.google.gson.Gson;

/**
 * JSON helpers on Gson.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }
}
