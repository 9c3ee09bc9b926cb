package us.zoom.proguard

import us.zoom.zphone.zpbx.history.CallHistoryItem

/** What the phone tab's cover (the expanded row) and its call button need of a history row. */
class PhoneCoverItem(val item: CallHistoryItem) {
    val callLogId: String? = item.getCallLogId()
    val number: String? = item.getPhoneNumber()
    val displayName: String? = item.getDisplayName()
    val lineId: String? = item.getLineId()
    val isInTrash: Boolean = item.isDeleted()
    val isMissed: Boolean = item.isMissed()
}
