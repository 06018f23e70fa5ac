// Stand-in for OkGo's com.lzy.okgo.callback.Callback: the request lifecycle a caller receives.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    /** Main thread, before the call is sent. */
    void onStart(Request<T, ? extends Request> request);

    /** Worker thread: turns the HTTP response into T. Anything thrown goes to onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    /** Main thread. */
    void onSuccess(Response<T> response);

    /** Main thread; response.getException() says what failed. */
    void onError(Response<T> response);

    /** Main thread, after onSuccess or onError. */
    void onFinish();
}
