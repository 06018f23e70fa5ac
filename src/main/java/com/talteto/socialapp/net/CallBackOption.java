package com.talteto.socialapp.net;

/**
 * The app's requests deliver through the chat kit's callback: {code, msg, data} answers with data
 * as T (the whole envelope where T is HttpData).
 */
public abstract class CallBackOption<T> extends com.talteto.tuicore.net.net.CallBackOption<T> {
}
