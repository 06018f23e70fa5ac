/*
 * Implements OkHttp's Interceptor contract so an instance can be added to an OkHttp client's
 * interceptor chain.
 */
package com.talteto.socialapp.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class AddInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return null;
    }

}
