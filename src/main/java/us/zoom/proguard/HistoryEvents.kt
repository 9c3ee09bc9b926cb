package us.zoom.proguard

/** Posted on EventBusHelper when call logs were added, changed or removed outside the page. */
class CallHistoryChangedEvent(private val callLogIds: List<String>) {
    fun getCallLogIds(): List<String> = callLogIds
}

/** The shared view model's answer for a call summary's new status (result code 0: ok). */
class CallSummaryStatusEvent(private val resultCode: Int, private val callLogId: String?, private val status: Int) {
    fun getResultCode(): Int = resultCode

    fun getCallLogId(): String? = callLogId

    fun getStatus(): Int = status
}

/** A request from the cover to delete one call log (result code 0: go ahead). */
class DeleteCallLogEvent(private val resultCode: Int, private val callLogId: String?) {
    fun getResultCode(): Int = resultCode

    fun getCallLogId(): String? = callLogId
}

/** The cover switched a call log between its translation and the original (result code 0: ok). */
class TranslationStateEvent(
    private val resultCode: Int,
    private val callLogId: String?,
    private val showTranslation: Boolean
) {
    fun getResultCode(): Int = resultCode

    fun getCallLogId(): String? = callLogId

    fun isShowTranslation(): Boolean = showTranslation
}

/** Posted when the selected bottom tab is tapped again ("Phone", "TabletTabPhone", ...). */
class TabReselectedEvent(private val tabName: String?) {
    fun getTabName(): String? = tabName
}
