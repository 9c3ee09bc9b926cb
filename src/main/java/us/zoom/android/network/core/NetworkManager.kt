package us.zoom.android.network.core

import android.content.Context
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import us.zoom.proguard.NetworkConfig

/**
 * Named HTTP clients of the app: each instance (made once under a key) turns Retrofit service
 * interfaces into calls to its configured server, with the configured timeouts and interceptors and
 * the caller's token in the Authorization header.
 */
class NetworkManager private constructor(private val context: Context, private val config: NetworkConfig) {

    /** A [service] whose calls go through [client] (timeouts and interceptors of the config added) carrying [token]'s value. */
    fun <T> createService(service: Class<T>, client: OkHttpClient, token: () -> String?): T {
        val builder = client.newBuilder().retryOnConnectionFailure(config.retryOnConnectionFailure)
        config.interceptors.forEach { builder.addInterceptor(it) }
        builder.addInterceptor { chain ->
            val value = token()
            val request = if (value.isNullOrEmpty()) chain.request()
            else chain.request().newBuilder().header("Authorization", "Bearer $value").build()
            chain.proceed(request)
        }
        val baseUrl = if (config.baseUrl.endsWith("/")) config.baseUrl else config.baseUrl + "/"
        return Retrofit.Builder().baseUrl(baseUrl).client(builder.build()).build().create(service)
    }

    companion object {
        private val instances = HashMap<String, NetworkManager>()

        @JvmStatic
        @Synchronized
        fun createInstance(key: String, context: Context, config: NetworkConfig): NetworkManager =
            NetworkManager(context, config).also { instances[key] = it }

        /** The instance made under [key], or null when there is none. */
        @JvmStatic
        @Synchronized
        fun getInstance(key: String): NetworkManager? = instances[key]

        @JvmStatic
        @Synchronized
        fun removeInstance(key: String) {
            instances.remove(key)
        }
    }
}
