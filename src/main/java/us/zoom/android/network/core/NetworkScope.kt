/*
 * Runs suspend network operations in one shared coroutine scope on an IO pool and hands their
 * ApiResult back on the main thread. Each launching method starts a child of a single
 * SupervisorJob, runs the operation, then switches to Dispatchers.Main to deliver either the
 * result or a failure. In most of them, a thrown exception is first converted through
 * ExceptionMapper. The variants differ in how results reach the caller: one callback, a
 * ResultCallback the caller fills in, separate state lambdas, a Flow collector, or a blocking
 * return. cancelChildren stops pending work but keeps the scope usable, while cancel ends the
 * supervisor job and closes the dispatcher.
 */
package us.zoom.android.network.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import us.zoom.android.network.exception.ExceptionMapper
import us.zoom.android.network.exception.NetworkException
import us.zoom.proguard.ApiResult
import us.zoom.proguard.ResultCallback
import us.zoom.proguard.ThreadPools

/**
 * 统一的网络操作协程作用域
 */
object NetworkScope {
    
    // 使用IO线程池
    private val ioDispatcher = ThreadPools.io().asCoroutineDispatcher()
    
    // 使用SupervisorJob让子job独立失败，避免级联取消
    private val supervisorJob = SupervisorJob()
    
    /**
     * 统一的CoroutineScope，使用IO线程池和独立的SupervisorJob
     */
    val scope = CoroutineScope(ioDispatcher + supervisorJob + CoroutineName("NetworkScope"))
    
    /**
     * 在网络作用域中执行操作
     * @param operation 要执行的协程操作
     * @param onResult 结果回调，在主线程中执行
     */
    fun <T> execute(
        operation: suspend () -> ApiResult<T>,
        onResult: (ApiResult<T>) -> Unit
    ): Job {
        // A thrown exception becomes an ApiResult.Failure passed to the same onResult, so callers
        // handle errors through the callback instead of through the child job failing.
        return scope.launch {
            try {
                val result = operation()
                withContext(Dispatchers.Main) {
                    onResult(result)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onResult(ApiResult.Failure(ExceptionMapper.toNetworkException(e)))
                }
            }
        }
    }

    /**
     * 在网络作用域中执行操作(带回调)
     * @param operation 要执行的协程操作
     * @param onListener 用于注册结果回调，回调在主线程中执行
     */
    fun <T> run(
        operation: suspend () -> ApiResult<T>,
        onListener: (ResultCallback<T>) -> Unit
    ): Job {
        return scope.launch {
            // onListener runs on the scope's IO thread before operation starts, so any handlers it
            // assigns on the callback are in place when the result is dispatched.
            val callback = ResultCallback<T>()
            onListener(callback)

            try {
                val result = operation()
                withContext(Dispatchers.Main) {
                    // A result that is neither success nor loading, such as a Failure, is reported
                    // as a generic UnknownError and not as its own exception.
                    when {
                        result.isSuccess -> callback.onSuccess?.invoke(result as ApiResult.Success<T>)
                        result.isLoading -> callback.onLoading?.invoke(ApiResult.Loading)
                        else -> callback.onError?.invoke(NetworkException.UnknownError("result target class type is not success."))
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback.onError?.invoke(ExceptionMapper.toNetworkException(e))
                }
            }
        }
    }
    
    /**
     * 执行带状态回调的操作
     * @param operation 要执行的协程操作
     * @param onLoading 开始执行回调
     * @param onSuccess 成功回调
     * @param onError 错误回调
     */
    fun <T> executeWithStates(
        operation: suspend () -> ApiResult<T>,
        onLoading: (() -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ): Job {
        return scope.launch {
            try {
                // onLoading is awaited on Main before the operation is called, so when it is given
                // it runs before onSuccess or onError.
                onLoading?.let {
                    withContext(Dispatchers.Main) { it() }
                }
                
                val result = operation()
                withContext(Dispatchers.Main) {
                    when (result) {
                        is ApiResult.Success -> onSuccess?.invoke(result.value)
                        is ApiResult.Failure -> onError?.invoke(result.exception)
                        is ApiResult.Loading -> {
                            // 已经在开始时调用了onLoading
                        }
                    }
                }
            } catch (e: Exception) {
                // Here the thrown exception reaches onError as-is, without passing through
                // ExceptionMapper as the other methods do.
                withContext(Dispatchers.Main) {
                    onError?.invoke(e)
                }
            }
        }
    }
    
    /**
     * 取消所有子作业
     */
    fun cancelChildren() {
        // Only the jobs launched so far are cancelled; the supervisor job itself stays active, so
        // later launches still run.
        supervisorJob.cancelChildren()
    }
    
    /**
     * 检查作用域是否处于活跃状态
     */
    fun isActive(): Boolean = scope.isActive
    
    /**
     * 取消整个作用域和所有子作业
     */
    fun cancel() {
        // After this, scope.isActive reports false and any later launch in scope is cancelled
        // immediately.
        supervisorJob.cancel()
        ioDispatcher.close()
    }
    
    /**
     * 执行Flow类型的操作
     * @param flow 要执行的Flow
     * @param onResult 每个结果的回调，在主线程中执行
     */
    fun <T> executeFlow(
        flow: Flow<ApiResult<T>>,
        onResult: (ApiResult<T>) -> Unit
    ): Job {
        return scope.launch {
            // flowOn moves the flow and its catch block onto Dispatchers.IO, while collect stays
            // on the scope's pool. catch only sees exceptions raised upstream, so one thrown by
            // onResult inside collect still fails this job.
            flow
                .catch { e ->
                    val failure = ApiResult.Failure(ExceptionMapper.toNetworkException(e))
                    withContext(Dispatchers.Main) {
                        onResult(failure)
                    }
                }
                .flowOn(Dispatchers.IO)
                .collect { result ->
                    withContext(Dispatchers.Main) {
                        onResult(result)
                    }
                }
        }
    }
    
    /**
     * 在指定的CoroutineDispatcher上执行协程
     * @param dispatcher 要使用的调度器
     * @param operation 要执行的协程操作
     * @param onResult 每个结果的回调，在主线程中执行
     */
    fun <T> executeOn(
        dispatcher: CoroutineDispatcher,
        operation: suspend () -> ApiResult<T>,
        onResult: (ApiResult<T>) -> Unit
    ): Job {
        return scope.launch {
            try {
                // Only the operation runs on the given dispatcher; the result then returns to the
                // launched coroutine and is passed on to Main.
                val result = withContext(dispatcher) { 
                    operation() 
                }
                withContext(Dispatchers.Main) {
                    onResult(result)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onResult(ApiResult.Failure(ExceptionMapper.toNetworkException(e)))
                }
            }
        }
    }
    
    /**
     * 使用阻塞方式执行协程操作（应谨慎使用）
     * 仅用于必须同步执行的场景
     */
    @Throws(InterruptedException::class)
    fun <T> executeBlocking(
        operation: suspend () -> ApiResult<T>,
        timeoutMs: Long = 30000L
    ): ApiResult<T> {
        // The calling thread blocks until the body finishes or times out, while the body itself
        // runs on the IO pool.
        return runBlocking(ioDispatcher) {
            try {
                // When timeoutMs elapses, for example the default 30000 ms, withTimeout throws a
                // TimeoutCancellationException, which the catch below maps to a Failure like any
                // other exception.
                withTimeout(timeoutMs) {
                    operation()
                }
            } catch (e: Exception) {
                ApiResult.Failure(ExceptionMapper.toNetworkException(e))
            }
        }
    }
}
