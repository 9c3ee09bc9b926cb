package us.zoom.zphone.zpsi.server.avaya

/** One Avaya feature (FNU) button of the engine, held by its native handle. */
class IFNUButton(private val nativeHandle: Long) {
    fun getNativeHandle(): Long = nativeHandle
}
