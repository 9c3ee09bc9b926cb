package us.zoom.zphone.zpbx.history

/** One call-log entry of the native engine, known by its handle. */
class CmmCallLog(private val nativeHandle: Long) {

    fun getNativeHandle(): Long = nativeHandle

    /** The id of the call's AI summary, or null. */
    val callSummaryId: String?
        get() = getCallSummaryIdImpl(nativeHandle)

    /** The summary's status: 0 none, 1 in process, 2 ready, 4 failed. */
    val summaryStatus: Int
        get() = getSummaryStatusImpl(nativeHandle)

    private external fun getCallSummaryIdImpl(nativeHandle: Long): String?
    private external fun getSummaryStatusImpl(nativeHandle: Long): Int
}
