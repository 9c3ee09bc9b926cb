/*
 * Runs one RPC against the provider registered for a process and turns the outcome into a return
 * value, log lines and error reports. invokeRpc sets the thread-local process name before dispatch
 * and clears it on both exit paths. It reads the result only after a successful response. It
 * routes DeadObjectException to handleProcessDead, which unregisters the provider and notifies
 * listeners. Timing is logged as remote/total milliseconds when shouldReport allows.
 */
package us.zoom.xbinder

import android.os.DeadObjectException
import us.zoom.proguard.ProcessDeathNotifier
import us.zoom.proguard.RpcResult

object RpcInvoker {

    const val STATE_IDLE = 0
    const val STATE_ACTIVE = 1
    const val STATE_FAILED = 2
    const val STATE_DEAD = 3

    fun invokeRpc(
        processName: String,
        rpcArgument: RpcArgument,
        localInvokeAfterRemoteMissing: Boolean
    ): Any? {
        var state = STATE_IDLE
        val now = System.currentTimeMillis()
        val registry = ProviderRegistry.instance

        // A missing provider leaves response null, which falls into the not-found branch and
        // returns null.
        val provider = registry.find(processName)
        var response: RpcResult? = null
        var deadObjectException: DeadObjectException? = null
        var throwable: Throwable? = null
        var remoteSpent = 0L
        var result: Any? = null

        try {
            RpcArgument.Companion.setProcessName(processName)
            response = provider?.dispatch(rpcArgument)

            if (response?.isSuccess() == true) {
                state = STATE_ACTIVE
            } else if (response != null) {
                val errorCode = response.errorCode()
                // This XBinderException is caught by the Throwable handler below, so it reaches
                // the error reporter and the call returns null.
                if (localInvokeAfterRemoteMissing && errorCode == XBinderException.EXCEPTION_CLASS_NOT_FOUND) {
                    throw XBinderException(errorCode, response.errorMessage())
                }
                // Fallback example: return type String, method foo, one String parameter gives
                // "invoke error !! (String foo([class java.lang.String]))".
                val error = response.errorMessage() ?: run {
                    val rpcReturnType = rpcArgument.returnType
                    val method = rpcArgument.method
                    val args = rpcArgument.parameterTypes?.contentDeepToString() ?: ""
                    "invoke error !! ($rpcReturnType $method($args))"
                }
                XBinderRuntime.logger().error(message = error)
            } else {
                XBinderRuntime.logger().error(message = "rpc provider not found!!! $processName")
            }
        } catch (e: DeadObjectException) {
            deadObjectException = e
        } catch (e: Throwable) {
            throwable = e
        }


        // Result extraction has its own try because reading remoteSpent or result can itself fail,
        // including with DeadObjectException.
        if (state == STATE_ACTIVE) {
            try {
                remoteSpent = response!!.remoteSpent()
                result = response.result()
            } catch (e: DeadObjectException) {
                deadObjectException = e
            } catch (e: Throwable) {
                throwable = e
            }
        }

        // With no exception, unsuccessful outcomes (error response or missing provider) end here
        // with null.
        if (deadObjectException == null && throwable == null) {
            RpcArgument.Companion.clearProcessName()
            val spent = System.currentTimeMillis() - now
            if (shouldReport(spent)) {
                val str = if (state == STATE_ACTIVE) { "success" } else { "fail" }
                logResult(rpcArgument, str, remoteSpent, spent)
            }
            return if (state == STATE_ACTIVE) {
                result
            } else {
                null
            }
        }

        // 上报过程中抛出的异常会在记录耗时后重新抛出
        var reportError: Throwable? = null
        try {
            if (deadObjectException != null) {
                XBinderRuntime.errorReporter().report(deadObjectException)
                // Only binder death triggers provider cleanup; any other throwable is just
                // reported.
                handleProcessDead(processName)
            } else {
                XBinderRuntime.errorReporter().report(throwable!!)
            }
        } catch (e: Throwable) {
            reportError = e
        }

        RpcArgument.Companion.clearProcessName()
        val spent = System.currentTimeMillis() - now
        if (shouldReport(spent)) {
            val str = "fail"
            logResult(rpcArgument, str, remoteSpent, spent)
        }

        if (reportError != null) {
            throw reportError
        }

        return null
    }


    /**
     * Steps run in this order: log, remove the process from the registry, notify
     * ProcessDeathNotifier, then call the runtime's death listener.
     */
    fun handleProcessDead(process: String) {
        XBinderRuntime.logger().warn(message = "process has dead: $process")
        ProviderRegistry.instance.remove(process)
        ProcessDeathNotifier.instance.notifyProcessDead(process)
        XBinderRuntime.deathListener().onProcessDead(process)
    }

    private fun shouldReport(spent: Long): Boolean {
        // Threshold -2 logs every call and -1 logs none. Any other value logs only calls slower
        // than it: with 100, a 100 ms call is skipped and a 101 ms call is logged.
        return if (XBinderRuntime.reportThreshold() == -2L) {
            true
        } else if (XBinderRuntime.reportThreshold() == -1L) {
            false
        } else {
            spent > XBinderRuntime.reportThreshold()
        }
    }

    private fun logResult(rpcArgument: RpcArgument, str1: String, remoteSpent: Long, totalSpent: Long) {
        val rpcReturnType = rpcArgument.returnType
        val method = rpcArgument.method
        val rpcArgsToString = rpcArgument.args?.contentDeepToString() ?: ""
        val clazz = rpcArgument.clazz
        val spent: String
        // Example line: "String foo([a]) in Foo invoked success & spent 5/12ms", with remote time
        // before the slash and total time after.
        spent = "$remoteSpent/$totalSpent"
        val rpcSpent = spent.toString()
        XBinderRuntime.logger().info(message = "$rpcReturnType $method(${rpcArgsToString}) in $clazz invoked $str1 & spent ${rpcSpent}ms")
    }
}
