package us.zoom.aicplus.conf.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The AI companion's meeting status as the meeting screen receives it: the AI questions (query) and
 * the summary turning on or off, and the notice changing. One per meeting screen
 * (AicViewModelProvider); the conference's AIC+ status feeds it.
 */
class AicPlusReceiveConfViewModel : ViewModel() {
    private val queryStatusRefresh = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)
    private val summaryStatusRefresh = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)
    private val noticeChanged = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)

    /** The AI questions' status changed (true: on). */
    fun meetingStatusRefreshQueryFlow(): SharedFlow<Boolean> = queryStatusRefresh

    /** The summary's status changed (true: on). */
    fun meetingStatusRefreshSummaryFlow(): SharedFlow<Boolean> = summaryStatusRefresh

    /** The AI companion's notice (what runs in the meeting) changed. */
    val noticeChangedFlow: SharedFlow<Boolean> = noticeChanged

    fun p(): SharedFlow<Boolean> = meetingStatusRefreshQueryFlow()

    fun r(): SharedFlow<Boolean> = meetingStatusRefreshSummaryFlow()
}
