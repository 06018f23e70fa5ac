package com.talteto.tuicore.interfaces;

import java.util.Map;

/**
 * TUICore服务拓展
 *
 */
public interface ITUIService {

    /**
     *
     * @param method 具体的方法名
     * @param param 可变参数集合
     *
     * @return 返回值
     */
    Object onCall(String method, Map<String, Object> param);

}
