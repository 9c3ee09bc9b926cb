package us.zoom.zphone.zpsi.server

/**
 * The call service of a PBX integration module, held by its native handle (0: none): the calls it
 * has, as native call-item handles (0 when there is no such call).
 */
abstract class IPSICallService(private val nativeHandle: Long) {

    fun getNativeHandle(): Long = nativeHandle

    abstract fun getCallItemByIndex(index: Int): Long

    abstract fun getCallItemByCallId(callId: String?): Long

    abstract fun setListener()

    abstract fun removeListener()
}
