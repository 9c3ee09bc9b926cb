/*
 * Keeps one process-wide NetworkManager, created by init() from the saved server URL, and a map of
 * service objects built once per key. The manager's OkHttp client counts every request and its
 * time. createService() builds Retrofit services whose requests carry a bearer token and whose
 * calls return ApiResult values instead of throwing. init() must run before networkManager is
 * read, or that read throws IllegalStateException.
 */
package us.zoom.proguard

import android.content.Context
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import us.zoom.android.network.exception.ExceptionMapper
import us.zoom.android.network.exception.NetworkException

/**
 * The network stack of the offline-message server: one OkHttp client, the services made over it,
 * and counts of the calls made. The server's address is the "message_server_url" setting.
 */
object NetworkProvider {
    const val PREFS = "zm_network_settings"
    const val KEY_SERVER_URL = "message_server_url"
    private const val DEFAULT_SERVER_URL = "http://localhost/"

    private val services = ConcurrentHashMap<String, Any>()

    @Volatile
    private var manager: NetworkManager? = null

    val networkManager: NetworkManager
        get() = manager ?: throw IllegalStateException("NetworkProvider is not initialized")

    fun isInitialized(): Boolean = manager != null

    @Synchronized
    fun init(context: Context) {
        // A second init() keeps the first manager. @Synchronized stops two threads from both
        // creating one, and @Volatile lets other threads see it.
        if (manager != null) return
        val url = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_SERVER_URL, DEFAULT_SERVER_URL) ?: DEFAULT_SERVER_URL
        manager = NetworkManager(if (url.endsWith("/")) url else "$url/")
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOrCreateService(key: String, creator: () -> T): T =
        services.getOrPut(key) { creator() } as T

    /** Gives the signed-in account's token to each request. */
    class AccessTokenProvider(private val token: String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response =
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }

    class PerformanceStats(val requestCount: Long, val totalMillis: Long) {
        /**
         * The average is whole milliseconds by integer division, so 3 requests over 1000 ms gives
         * 333ms. The zero check avoids dividing by zero.
         */
        val summary: String
            get() = "requests=$requestCount, average=${if (requestCount == 0L) 0 else totalMillis / requestCount}ms"
    }

    class NetworkManager(private val baseUrl: String) {
        private val requestCount = AtomicLong()
        private val totalMillis = AtomicLong()

        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val start = System.currentTimeMillis()
                try {
                    chain.proceed(chain.request())
                } finally {
                    requestCount.incrementAndGet()
                    totalMillis.addAndGet(System.currentTimeMillis() - start)
                }
            }
            .build()

        /**
         * This stays null until a first request has passed the counting interceptor.
         */
        val performanceStats: PerformanceStats?
            get() = if (requestCount.get() == 0L) null else PerformanceStats(requestCount.get(), totalMillis.get())

        /**
         * The given client is extended through newBuilder(), so it stays unchanged, and the
         * service's copy adds the Authorization header to each request.
         */
        fun <T> createService(
            service: Class<T>,
            client: OkHttpClient,
            converterFactory: Converter.Factory,
            tokenProvider: AccessTokenProvider,
        ): T = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client.newBuilder().addInterceptor(tokenProvider).build())
            .addCallAdapterFactory(ApiResultCallAdapterFactory)
            .addConverterFactory(converterFactory)
            .build()
            .create(service)
    }

    /** Lets a service method answer [ApiResult]: the body, or the failure as a [NetworkException]. */
    private object ApiResultCallAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Only return types of the form Call<ApiResult<X>> are handled. Returning null lets
            // Retrofit try its other adapter factories, and X becomes the type the converter
            // parses.
            if (getRawType(returnType) != Call::class.java) return null
            val resultType = getParameterUpperBound(0, returnType as ParameterizedType)
            if (getRawType(resultType) != ApiResult::class.java) return null
            val bodyType = getParameterUpperBound(0, resultType as ParameterizedType)
            return object : CallAdapter<Any, Call<ApiResult<Any>>> {
                override fun responseType(): Type = bodyType
                override fun adapt(call: Call<Any>): Call<ApiResult<Any>> = ApiResultCall(call)
            }
        }
    }

    private class ApiResultCall(private val delegate: Call<Any>) : Call<ApiResult<Any>> {
        private fun toResult(response: Response<Any>): ApiResult<Any> {
            val body = response.body()
            // A non-2xx answer and a missing body both become a Failure holding a ServerError with
            // the code. An empty message becomes, for example, "HTTP 404".
            return if (response.isSuccessful && body != null) {
                ApiResult.Success(body)
            } else {
                ApiResult.Failure(NetworkException.ServerError(response.message().ifEmpty { "HTTP ${response.code()}" }, response.code()))
            }
        }

        override fun enqueue(callback: Callback<ApiResult<Any>>) {
            // Both outcomes reach the caller's onResponse as a successful Response holding an
            // ApiResult, so this call never invokes the caller's onFailure.
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    callback.onResponse(this@ApiResultCall, Response.success(toResult(response)))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    callback.onResponse(this@ApiResultCall, Response.success(ApiResult.Failure(ExceptionMapper.toNetworkException(t))))
                }
            })
        }

        override fun execute(): Response<ApiResult<Any>> = try {
            Response.success(toResult(delegate.execute()))
        } catch (e: IOException) {
            Response.success(ApiResult.Failure(ExceptionMapper.toNetworkException(e)))
        }

        /**
         * The clone is wrapped again, so a retried call still yields an ApiResult.
         */
        override fun clone(): Call<ApiResult<Any>> = ApiResultCall(delegate.clone())
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
