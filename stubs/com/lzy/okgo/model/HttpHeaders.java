// Stand-in for OkGo's com.lzy.okgo.model.HttpHeaders: an ordered name -> value map of request headers.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    /** A null name or value is ignored; a repeated name replaces the old value. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }
}
