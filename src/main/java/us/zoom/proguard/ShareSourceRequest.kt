package us.zoom.proguard

/** A share source to show: a normal share, or one asked to be viewed. */
sealed class ShareSourceRequest(private val confInstType: Int, private val shareSourceId: Long) {
    fun getConfInstanceType(): Int = confInstType
    fun getConfInstType(): Int = confInstType
    fun getShareSourceId(): Long = shareSourceId

    class Normal(confInstType: Int, shareSourceId: Long) : ShareSourceRequest(confInstType, shareSourceId)
    class View(confInstType: Int, shareSourceId: Long) : ShareSourceRequest(confInstType, shareSourceId)

    /** A share source (a sharer's share), equal to another of the same instance and id. */
    data class Source(val instType: Int, val sourceId: Long) : ShareSourceRequest(instType, sourceId)

    /** The shared doc shown: its conference instance, share source and presenter. */
    data class DisplayDocInfo(val instanceType: Int, val shareSourceId: Long, val presenterId: Long)

    override fun equals(other: Any?): Boolean = other is ShareSourceRequest && other.javaClass == javaClass &&
        other.confInstType == confInstType && other.shareSourceId == shareSourceId

    override fun hashCode(): Int = 31 * confInstType + shareSourceId.hashCode()

    override fun toString(): String = "${javaClass.simpleName}($confInstType, $shareSourceId)"
}
