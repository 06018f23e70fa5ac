/*
 * Receives events identified by a key and sub-key, plus parameters.
 */
package com.talteto.tuicore.interfaces;

import java.util.Map;

/**
 * 消息转发服务
 *
 */
public interface ITUINotification {

    void onNotifyEvent(String key, String subKey, Map<String, Object> param);
}
