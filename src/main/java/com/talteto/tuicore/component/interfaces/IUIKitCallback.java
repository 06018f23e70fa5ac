/*
 * Subclasses must handle onSuccess and onError; onProgress is optional and does nothing unless
 * overridden.
 */
package com.talteto.tuicore.component.interfaces;

/**
 *
 * 开源组件回调封装
 *
 */
public abstract class IUIKitCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onError(String module, final int errCode, final String errMsg);

    public void onProgress(Object data) {}
}
