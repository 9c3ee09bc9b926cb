/* Stand-in for the okhttputils library (com.zhy, not on Maven Central): a small replacement over OkHttp with the members App 1 calls. */
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Logs each request's method and address, and the response's code, under the tag. */
public class LoggerInterceptor implements Interceptor {
    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.d(tag, chain.request().method() + " " + chain.request().url());
        Response response = chain.proceed(chain.request());
        Log.d(tag, response.code() + " " + chain.request().url());
        return response;
    }
}
