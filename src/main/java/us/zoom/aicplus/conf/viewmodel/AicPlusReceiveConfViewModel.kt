package us.zoom.aicplus.conf.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The AI companion's meeting status as the meeting screen receives it: the AI questions (query) and
 * the summary turning on or off, and the notice changing. One per meeting screen
 * (AicViewModelProvider); the conference's AIC+ status feeds it. It also tells the host's request
 * dialogs the webinar practice session's answer, whether regulated users are involved, and that the
 * companion's state changed (the open dialogs then read their texts again).
 */
class AicPlusReceiveConfViewModel : ViewModel() {
    private val queryStatusRefresh = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)
    private val summaryStatusRefresh = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)
    private val noticeChanged = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)
    private val askHostState = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)
    private val practiceSessionState = MutableLiveData<Boolean>()
    private val regulatedUserState = MutableLiveData<Boolean>()
    private val uiState = MutableLiveData<Int>()

    /** The AI questions' status changed (true: on). */
    fun meetingStatusRefreshQueryFlow(): SharedFlow<Boolean> = queryStatusRefresh

    /** The summary's status changed (true: on). */
    fun meetingStatusRefreshSummaryFlow(): SharedFlow<Boolean> = summaryStatusRefresh

    /** The AI companion's notice (what runs in the meeting) changed. */
    val noticeChangedFlow: SharedFlow<Boolean> = noticeChanged

    /** Whether a host is in the meeting to ask, each time that changes. */
    fun getAskHostStateFlow(): SharedFlow<Boolean> = askHostState

    fun p(): SharedFlow<Boolean> = meetingStatusRefreshQueryFlow()

    fun r(): SharedFlow<Boolean> = meetingStatusRefreshSummaryFlow()

    fun getPracticeSessionState(): MutableLiveData<Boolean> = practiceSessionState

    fun getRegulatedUserState(): MutableLiveData<Boolean> = regulatedUserState

    fun getUiState(): MutableLiveData<Int> = uiState
}
