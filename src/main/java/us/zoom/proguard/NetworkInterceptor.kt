package us.zoom.proguard

import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request of the phone's HTTP calls (method, path) and its answer code and time. */
class NetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        val response = chain.proceed(request)
        Logger2.info(TAG, "${request.method} ${request.url.encodedPath} -> ${response.code} in ${System.currentTimeMillis() - start}ms")
        return response
    }

    private companion object {
        const val TAG = "NetworkInterceptor"
    }
}
