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
    val callSummaryId: String? = item.getCallSummaryId()

    /** The AI summary's status: 0 none, 1 in process, 2 ready, 4 failed. */
    var summaryStatus: Int
        get() = item.getSummaryStatus()
        set(value) = item.setSummaryStatus(value)

    /** The summary's document is made for who the call was with ([docKey]) and when ([docTime], seconds). */
    val docKey: String? = displayName
    val docTime: Long = item.getCreateTime()

    /** The summary shows translated. */
    var translationVisible: Boolean
        get() = item.isShowTranslation()
        set(value) = item.setShowTranslation(value)

    val translationLanguage: String?
        get() = item.getTranslationLanguage()
}
