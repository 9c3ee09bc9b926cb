/* Stand-in for the okhttputils library (com.zhy, not on Maven Central): a small replacement over OkHttp with the members App 1 calls. */
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id;

    private final String badUrl;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
        this.badUrl = null;
    }

    /** A request whose address isn't an http(s) one: it fails as soon as it runs. */
    public RequestCall(String badUrl, int id) {
        this.request = null;
        this.id = id;
        this.badUrl = String.valueOf(badUrl);
    }

    /** Runs the request off the main thread; the callback hears onBefore, the result, then onAfter on the main thread. */
    public <T> void execute(Callback<T> callback) {
        Handler main = OkHttpUtils.getInstance().getDelivery();
        if (request == null) {
            main.post(() -> {
                callback.onError(null, new IOException("not an http(s) address: " + badUrl), id);
                callback.onAfter(id);
            });
            return;
        }
        callback.onBefore(request, id);
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                main.post(() -> {
                    callback.onError(c, e, id);
                    callback.onAfter(id);
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    T result = callback.parseNetworkResponse(response, id);
                    main.post(() -> {
                        callback.onResponse(result, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e) {
                    onFailure(c, e instanceof IOException ? (IOException) e : new IOException(e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
