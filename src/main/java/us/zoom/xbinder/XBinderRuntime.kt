package us.zoom.xbinder

import android.util.Log

/**
 * Settings and hooks of the RPC layer: its log, where errors are reported, who hears of dead
 * processes, and from how many milliseconds a call's timing is logged (-2 every call, -1 none).
 */
object XBinderRuntime {
    private const val TAG = "XBinder"

    class RpcLogger {
        fun info(tag: String = TAG, message: String) = Log.i(tag, message)
        fun warn(tag: String = TAG, message: String) = Log.w(tag, message)
        fun error(tag: String = TAG, message: String) = Log.e(tag, message)
    }

    fun interface ErrorReporter {
        fun report(throwable: Throwable)
    }

    private val logger = RpcLogger()

    @Volatile
    var errorReporter: ErrorReporter = ErrorReporter { Log.e(TAG, "rpc error", it) }

    @Volatile
    var deathListener: ProcessDeathListener = ProcessDeathListener.NoOpDeathListener

    @Volatile
    var reportThreshold: Long = -1L

    fun logger(): RpcLogger = logger

    fun errorReporter(): ErrorReporter = errorReporter

    fun deathListener(): ProcessDeathListener = deathListener

    fun reportThreshold(): Long = reportThreshold
}
