/* Stand-in: com.zhy.http.okhttp.callback.StringCallback. */
package com.zhy.http.okhttp.callback;

public interface StringCallback {
}
