/* Stand-in for the okhttputils library (com.zhy, not on Maven Central): a small replacement over OkHttp with the members App 1 calls. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<Object[]> files = new ArrayList<>();

    /** A file sent under the form field key with the file name given; the form becomes multipart. */
    public PostFormBuilder addFile(String key, String fileName, File file) {
        files.add(new Object[]{key, fileName, file});
        return this;
    }

    @Override
    public RequestCall build() {
        if (url == null || okhttp3.HttpUrl.parse(url) == null) {
            return new RequestCall(url, id);
        }
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            return new RequestCall(new Request.Builder().url(url).tag(tag).post(form.build()).build(), id);
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        for (Object[] f : files) {
            form.addFormDataPart((String) f[0], (String) f[1], RequestBody.create((File) f[2], MediaType.get("application/octet-stream")));
        }
        return new RequestCall(new Request.Builder().url(url).tag(tag).post(form.build()).build(), id);
    }
}
