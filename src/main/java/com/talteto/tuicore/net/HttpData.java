package com.talteto.tuicore.net;

/**
 * The envelope of every backend answer: {code, msg, data}; code 0 is success.
 */
public class HttpData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
