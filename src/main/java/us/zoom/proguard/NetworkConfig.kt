/*
 * Builds a read-only set of network settings step by step: each Builder setter stores one value
 * and returns the same builder so calls chain, and build() takes a snapshot through the private
 * constructor.
 */
package us.zoom.proguard

import okhttp3.Interceptor

/** How a [us.zoom.android.network.core.NetworkManager] talks to its server: base URL, timeouts (ms), retries, logging and interceptors. */
class NetworkConfig private constructor(
    val baseUrl: String,
    val connectTimeoutMs: Long,
    val readTimeoutMs: Long,
    val writeTimeoutMs: Long,
    val retryOnConnectionFailure: Boolean,
    val loggingEnabled: Boolean,
    val interceptors: List<Interceptor>
) {
    class Builder {
        private var baseUrl = ""
        /**
         * These defaults apply when timeouts() is never called: 10,000 ms each for connect, read
         * and write.
         */
        private var connect = 10_000L
        private var read = 10_000L
        private var write = 10_000L
        private var retry = false
        private var logging = false
        private val interceptors = ArrayList<Interceptor>()

        fun baseUrl(url: String) = apply { baseUrl = url }

        fun timeouts(connectMs: Long, readMs: Long, writeMs: Long) = apply {
            connect = connectMs
            read = readMs
            write = writeMs
        }

        fun retryOnConnectionFailure(retry: Boolean) = apply { this.retry = retry }

        fun enableLogging(enable: Boolean) = apply { logging = enable }

        fun addInterceptor(interceptor: Interceptor) = apply { interceptors.add(interceptor) }

        /**
         * toList() copies the interceptors, so adding more to this builder later does not change a
         * config already built.
         */
        fun build() = NetworkConfig(baseUrl, connect, read, write, retry, logging, interceptors.toList())
    }
}
