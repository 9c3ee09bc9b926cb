package us.zoom.uicommon.track

/** Page timing records that page flows take in. */
class PageTracker {

    /** When a page was created, got its data and was first drawn, in epoch milliseconds. */
    class PageRecord(
        val page: String,
        val createStartMills: Long,
        val createEndMills: Long,
        val dataStartMills: Long,
        val dataEndMills: Long,
        val drawEndMills: Long,
        val info: String? = null
    )
}
