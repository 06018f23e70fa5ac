/*
 * Callback interface that receives the parsed result of a request.
 */
package com.talteto.tuicore.net.net;

/**
 * 请求结果的回调
 */
public interface ILoadBind<T> {
    void  excute(T t);
}
