package us.zoom.zphone.zpsi.server

/**
 * A third-party PBX integration module of the native engine, held by its handle (0: none). Each
 * kind of integration gives its call service and registers its listeners with the engine.
 */
abstract class IPSIModule(private val nativeHandle: Long) {

    fun getNativeHandle(): Long = nativeHandle

    abstract fun getCallService(): IPSICallService?

    open fun setListener() {
    }

    open fun removeListener() {
    }
}
