package us.zoom.zphone.zpbx.history

/** A filtered view of the call log that the native engine keeps, known by its handle. */
class CmmCallLogView(private val nativeHandle: Long) {

    fun getNativeHandle(): Long = nativeHandle
}
