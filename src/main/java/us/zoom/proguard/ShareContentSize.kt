/*
 * Pairs a share source's width and height with its conference type, which two getters return
 * alike.
 */
package us.zoom.proguard

/** A received share's content size. */
data class ShareContentSize(
    private val confInstType: Int,
    private val shareSourceId: Long,
    val width: Int,
    val height: Int,
) {
    fun getConfInstanceType(): Int = confInstType
    fun getConfInstType(): Int = confInstType
    fun getShareSourceId(): Long = shareSourceId
}
