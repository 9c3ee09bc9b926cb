/* Stand-in: com.zhy.http.okhttp.OkHttpUtils. */
package com.zhy.http.okhttp;

public class OkHttpUtils {
}
