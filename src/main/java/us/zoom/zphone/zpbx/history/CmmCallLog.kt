package us.zoom.zphone.zpbx.history

/** One call-log entry of the native engine, known by its handle. */
class CmmCallLog(private val nativeHandle: Long) {

    fun getNativeHandle(): Long = nativeHandle
}
