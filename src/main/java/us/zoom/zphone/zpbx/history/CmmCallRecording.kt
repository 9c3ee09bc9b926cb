package us.zoom.zphone.zpbx.history

/** One call recording of the native engine, known by its handle. */
class CmmCallRecording(private val nativeHandle: Long) {

    fun getNativeHandle(): Long = nativeHandle
}
