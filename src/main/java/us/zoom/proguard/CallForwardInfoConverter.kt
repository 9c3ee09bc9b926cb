/*
 * Copies the five history-row values that sharing a recording needs into a plain holder.
 */
package us.zoom.proguard

import us.zoom.zphone.zpbx.history.CallHistoryItem

/** What sharing a call's recording needs of a history row. */
class CallForwardInfo(
    val callLogId: String?,
    val recordingId: String?,
    val displayName: String?,
    val phoneNumber: String?,
    val createTime: Long
)

object CallForwardInfoConverter {
    /**
     * Each field comes straight from the item's getter, with nulls passed through as they are.
     */
    @JvmStatic
    fun fromHistoryItem(item: CallHistoryItem): CallForwardInfo =
        CallForwardInfo(item.getCallLogId(), item.getRecordingId(), item.getDisplayName(), item.getPhoneNumber(), item.getCreateTime())
}
