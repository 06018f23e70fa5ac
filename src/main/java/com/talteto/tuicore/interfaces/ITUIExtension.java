/*
 * Returns an info map for a given key and parameter map.
 */
package com.talteto.tuicore.interfaces;

import java.util.Map;

/**
 * 自定义View拓展
 *
 */
public interface ITUIExtension {

    Map<String, Object> onGetExtensionInfo(String key, Map<String, Object> param);

}
