/* Stand-in for the okhttputils library (com.zhy, not on Maven Central): a small replacement over OkHttp with the members App 1 calls. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected int id;

    public T url(String url) { this.url = url; return (T) this; }
    public T tag(Object tag) { this.tag = tag; return (T) this; }
    public T id(int id) { this.id = id; return (T) this; }

    public T params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return (T) this;
    }

    public T addParams(String key, String value) { params.put(key, value); return (T) this; }

    public abstract RequestCall build();
}
