/*
 * Helpers that wrap suspend calls into NetworkResult values (Loading, Success or Error), mapping
 * any caught Exception through ExceptionMapper into a NetworkException. Flow operators then
 * filter, transform, retry, time-limit and cache those result streams, and they can be chained
 * after safeApiCallFlow. combineNetworkResults runs two calls one after the other, while
 * executeParallel runs a list of calls concurrently inside one coroutineScope.
 */
package us.zoom.android.network.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen

import us.zoom.android.network.exception.ExceptionMapper
import us.zoom.android.network.exception.NetworkException
import us.zoom.proguard.NetworkCache
import us.zoom.proguard.NetworkResult

/**
 * 扩展函数集合，提供常用的网络请求操作
 */

/**
 * 将协程响应包装为 Flow（先发射 Loading）
 */
fun <T> safeApiCallFlow(apiCall: suspend () -> T): Flow<NetworkResult<T>> = flow {
    // Loading is emitted before the call starts, so collectors see it even when the call then
    // fails.
    emit(NetworkResult.Loading)
    try {
        val result = apiCall()
        emit(NetworkResult.Success(result))
    } catch (e: Exception) {
        emit(NetworkResult.Error(ExceptionMapper.toNetworkException(e)))
    }
}.flowOn(Dispatchers.IO)

/**
 * 在协程中执行并返回 NetworkResult 类型
 */
suspend fun <T> safeApiCall(apiCall: suspend () -> T): NetworkResult<T> = try {
    // Uses the same exception mapping as safeApiCallFlow but has no Loading state, because only
    // one value is returned.
    NetworkResult.Success(apiCall())
} catch (e: Exception) {
    NetworkResult.Error(ExceptionMapper.toNetworkException(e))
}

/**
 * 将 Flow 转换为成功数据流（仅发射成功的数据）
 */
fun <T> Flow<NetworkResult<T>>.onlySuccess(): Flow<T> = filterIsInstance<NetworkResult.Success<T>>()
    .map { it.data }

/**
 * 将 Flow 转换为错误流（仅发射错误）
 */
fun <T> Flow<NetworkResult<T>>.onlyError(): Flow<NetworkException> = filterIsInstance<NetworkResult.Error>()
    .map { it.exception }

/**
 * 将 Flow 数据映射为其他类型
 */
fun <T, R> Flow<NetworkResult<T>>.mapData(transform: (T) -> R): Flow<NetworkResult<R>> = map { result ->
    result.map(transform)
}

/**
 * 为 Flow 添加错误转换
 */
fun <T> Flow<NetworkResult<T>>.mapError(
    transform: (NetworkException) -> NetworkException
): Flow<NetworkResult<T>> = map { result ->
    when (result) {
        is NetworkResult.Error -> NetworkResult.Error(transform(result.exception))
        else -> result
    }
}

/**
 * 为 Flow 添加重试逻辑
 *
 * @param times 最大重试次数
 * @param delayMs 初始延迟毫秒数
 * @param predicate 重试条件
 */
fun <T> Flow<NetworkResult<T>>.retryOnError(
    times: Int = 3,
    delayMs: Long = 1000,
    predicate: (NetworkException) -> Boolean = { true }
): Flow<NetworkResult<T>> = retryWhen { cause, attempt ->
    if (attempt < times && cause is NetworkException && predicate(cause)) {
        // The wait grows linearly with the attempt number: with delayMs 1000, attempts 0, 1 and 2
        // wait 1000, 2000 and 3000 ms.
        kotlinx.coroutines.delay(delayMs * (attempt + 1))
        true
    } else {
        // Returning false makes retryWhen rethrow the cause to the collector.
        false
    }
}

/**
 * 为 Flow 添加超时处理
 *
 * @param timeoutMs 超时毫秒数
 */
fun <T> Flow<NetworkResult<T>>.timeoutWithError(
    timeoutMs: Long
): Flow<NetworkResult<T>> = flow {
    // Records any exception thrown by the downstream emit, so the catch blocks below can tell it
    // apart from upstream failures.
    var downstreamError: Throwable? = null
    try {
        kotlinx.coroutines.withTimeout(timeoutMs) {
            collect { value ->
                try {
                    emit(value)
                } catch (e: Throwable) {
                    downstreamError = e
                    throw e
                }
            }
        }
    } catch (e: kotlinx.coroutines.TimeoutCancellationException) {
        // withTimeout limits the whole collection, not each item, and here the timeout is turned
        // into a TimeoutError value so the flow completes normally.
        emit(NetworkResult.Error(NetworkException.TimeoutError("Request timeout")))
    } catch (e: Throwable) {
        // A downstream failure is rethrown unchanged instead of being emitted as an Error, because
        // emitting again after the downstream has thrown would break flow exception transparency.
        if (e === downstreamError) throw e
        emit(NetworkResult.Error(ExceptionMapper.toNetworkException(e)))
    }
}

/**
 * 缓存优先策略（需要配合缓存管理器使用）
 */
fun <T> Flow<NetworkResult<T>>.cacheFirst(
    cacheKey: String,
    cacheTimeMs: Long = 5 * 60 * 1000L
): Flow<NetworkResult<T>> = flow {
    // 尝试从缓存获取
    val cachedData = NetworkCache.get<T>(cacheKey, cacheTimeMs)
    // A cache hit is emitted first, but upstream is still collected, so collectors can receive a
    // cached Success followed by fresh results.
    if (cachedData != null) {
        emit(NetworkResult.Success(cachedData))
    }

    // 继续执行网络请求并缓存结果
    val collector = object : FlowCollector<NetworkResult<T>> {
        override suspend fun emit(value: NetworkResult<T>) {
            if (value is NetworkResult.Success) {
                // Only Success data is written to the cache; Loading and Error values pass through
                // without touching it.
                NetworkCache.put(cacheKey, value.data)
            }
            this@flow.emit(value)
        }
    }
    collect(collector)
}

/**
 * 合并两个请求的结果（第二个请求仅在第一个成功后执行）
 */
suspend fun <T1, T2, R> combineNetworkResults(
    result1: suspend () -> NetworkResult<T1>,
    result2: suspend () -> NetworkResult<T2>,
    combiner: (T1, T2) -> R
): NetworkResult<R> {
    val data1 = result1()
    if (data1 !is NetworkResult.Success) {
        // A non-Success first result short-circuits the whole call, so result2 is never invoked.
        return when (data1) {
            is NetworkResult.Error -> data1
            else -> NetworkResult.Loading
        }
    }

    val data2 = result2()
    if (data2 !is NetworkResult.Success) {
        return when (data2) {
            is NetworkResult.Error -> data2
            else -> NetworkResult.Loading
        }
    }

    // Any exception thrown by combiner is mapped into an Error instead of propagating to the
    // caller.
    return try {
        NetworkResult.Success(combiner(data1.data, data2.data))
    } catch (e: Exception) {
        NetworkResult.Error(ExceptionMapper.toNetworkException(e))
    }
}

/**
 * 并行执行多个请求
 */
suspend fun <T> List<suspend () -> NetworkResult<T>>.executeParallel(): List<NetworkResult<T>> =
    kotlinx.coroutines.coroutineScope {
        // Each request runs in its own async child, and awaitAll returns the results in input
        // order. If any request throws, coroutineScope cancels the others and rethrows. An empty
        // list yields an empty list.
        this@executeParallel.map { request ->
            async { request() }
        }.awaitAll()
    }
