/*
 * Rewrites every request passing through the chain so it asks for and declares JSON, replacing any
 * Accept or Content-Type header already set.
 */
package us.zoom.proguard

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the headers every message-server request carries. */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json; charset=utf-8")
                .build()
        )
}
