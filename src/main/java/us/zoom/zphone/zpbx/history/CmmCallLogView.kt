package us.zoom.zphone.zpbx.history

/** A filtered view of the call log that the native engine keeps, known by its handle. */
class CmmCallLogView(private val nativeHandle: Long) {

    fun getNativeHandle(): Long = nativeHandle

    /** How many call logs the view holds. */
    fun getCount(): Int = if (nativeHandle == 0L) 0 else getCountImpl(nativeHandle)

    /** The id of the view's [index]th call log, or null past its end. */
    fun getCallLogIdAt(index: Int): String? =
        if (nativeHandle == 0L || index < 0) null else getCallLogIdAtImpl(nativeHandle, index)

    private external fun getCountImpl(nativeHandle: Long): Int
    private external fun getCallLogIdAtImpl(nativeHandle: Long, index: Int): String?
}
