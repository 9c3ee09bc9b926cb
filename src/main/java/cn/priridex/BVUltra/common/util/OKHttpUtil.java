/*
 * Builds one OkHttpClient with 50-second connect and read timeouts and a logging interceptor, then
 * installs it as the OkHttpUtils client, so requests made through that library afterwards use
 * these settings.
 */
package cn.priridex.BVUltra.common.util;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OKHttpUtil {
    public static void initOKHttp() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(50000L, TimeUnit.MILLISECONDS)
                .readTimeout(50000L, TimeUnit.MILLISECONDS)
                //其他配置
                .addInterceptor(new LoggerInterceptor("TAG"))
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }
}
