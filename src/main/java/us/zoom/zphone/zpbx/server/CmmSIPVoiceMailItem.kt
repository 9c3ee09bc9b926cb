package us.zoom.zphone.zpbx.server

/** One voicemail of the native engine, known by its handle. */
class CmmSIPVoiceMailItem(private val nativeHandle: Long) {

    fun getNativeHandle(): Long = nativeHandle

    val id: String? get() = getIdImpl(nativeHandle)

    /** The caller's name and number. */
    val fromName: String? get() = getFromNameImpl(nativeHandle)
    val fromNumber: String? get() = getFromNumberImpl(nativeHandle)

    /** When it was left, in seconds. */
    val createTime: Long get() = getCreateTimeImpl(nativeHandle)

    /** 1 when its details are masked (personal data hidden) until asked for. */
    val maskPiiFlag: Int get() = getMaskPiiFlagImpl(nativeHandle)

    private external fun getIdImpl(handle: Long): String?
    private external fun getFromNameImpl(handle: Long): String?
    private external fun getFromNumberImpl(handle: Long): String?
    private external fun getCreateTimeImpl(handle: Long): Long
    private external fun getMaskPiiFlagImpl(handle: Long): Int
}
