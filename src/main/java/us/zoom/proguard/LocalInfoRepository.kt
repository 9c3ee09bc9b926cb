/*
 * Keeps the last share source, as a pair of instance type and source id, and the last template;
 * both start null.
 */
package us.zoom.proguard

/** What a present-mode viewer loaded last: its share source and template. */
class LocalInfoRepository {
    private var shareSource: Pair<Int, Long>? = null
    private var template: ShareTemplate? = null

    fun getLocalShareSource(): Pair<Int, Long>? = shareSource

    fun saveShareSource(instType: Int, shareSourceId: Long) {
        shareSource = instType to shareSourceId
    }

    fun getShareTemplate(): ShareTemplate? = template

    fun saveShareTemplate(value: ShareTemplate) {
        template = value
    }

    /**
     * Resets both, so the getters return null as they did before any save.
     */
    fun clear() {
        shareSource = null
        template = null
    }
}
