package us.zoom.zphone.zpsi.server

import us.zoom.zphone.zpsi.server.mitel.IMitelCallService

/**
 * A third-party PBX integration module of the native engine, held by its handle (0: none). Each
 * kind of integration gives its call service and registers its listeners with the engine.
 */
abstract class IPSIModule(private val nativeHandle: Long) {

    fun getNativeHandle(): Long = nativeHandle

    abstract fun getCallService(): IPSICallService?

    /** A new call service wrapper from the engine, or null; the modules that have one override it. */
    open fun createCallService(): IPSICallService? = null

    /** The module's call log, or null when the module or the engine has none. */
    fun getCallLogService(): IPSICallLogService? {
        if (nativeHandle == 0L) return null
        val handle = getCallLogServiceImpl(nativeHandle)
        return if (handle == 0L) null else IPSICallLogService(handle)
    }

    private external fun getCallLogServiceImpl(nativeHandle: Long): Long

    /** The Mitel module's call service; other modules have none. */
    open fun getMitelCallService(): IMitelCallService? = null

    /** Registers the module's listeners with the engine (the Mitel module's form of setListener). */
    open fun onRegister() {
    }

    open fun onUnregister() {
    }

    open fun setListener() {
    }

    open fun removeListener() {
    }
}
