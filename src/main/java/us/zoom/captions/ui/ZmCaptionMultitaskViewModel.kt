package us.zoom.captions.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.confapp.ConfAppProtos.CCMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.CaptionApi
import us.zoom.proguard.CaptionListener
import us.zoom.proguard.CaptionMessage
import us.zoom.proguard.CaptionUiState
import us.zoom.proguard.CaptionsUtil
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.MultitaskingManager

/**
 * The captions sheet's state: the caption lines the engine sends in the meeting (a line that grows keeps
 * its id and place), and my caption choices from [api]. Each line also goes to the caption pages through
 * the api's snapshot and dispatcher.
 */
class ZmCaptionMultitaskViewModel(private val api: CaptionApi) : ViewModel(), CaptionListener, ConfStatusListener {
    private val mutableUiState = MutableStateFlow(api.getCaptionSettingState())
    val uiState: StateFlow<CaptionUiState> = mutableUiState.asStateFlow()

    private val messages = ArrayList<CCMessage>()
    private val mutableMessages = MutableLiveData<ArrayList<CCMessage>>(ArrayList())
    val captionMessages: LiveData<ArrayList<CCMessage>> = mutableMessages

    private var autoScroll = true

    init {
        api.dispatcher.addListener(this)
        ZmMeetingUISink.observe(this)
    }

    override fun NotifyLiveTranscriptionClosedCaptionMessageReceived(confInstInfo: ConfInstInfo, ccMessage: CCMessage?, type: Int) {
        val msg = ccMessage ?: return
        val index = messages.indexOfFirst { it.id == msg.id }
        if (index >= 0) messages[index] = msg else messages.add(msg)
        mutableMessages.value = ArrayList(messages)
        val line = CaptionMessage(
            id = msg.id,
            senderId = msg.speakerId,
            senderName = CaptionsUtil.getUser(confInstInfo, msg.speakerId)?.displayName,
            contentText = msg.content,
            time = msg.time,
        )
        api.snapshot.update(line)
        api.dispatcher.onNewMessage(line)
        api.dispatcher.onMessageListChanged(api.snapshot.snapshot())
    }

    override fun refreshState() {
        mutableUiState.value = api.getCaptionSettingState()
    }

    fun onViewReady() = refreshState()

    /** Captions close. */
    fun hide() = api.close()

    fun showSettings() = api.showSettings()

    fun hideSettings() = api.backToParent()

    fun onMultitaskHidden() {
        api.onMultitaskHidden()
        refreshState()
    }

    /** Whether the meeting shows this page in its multitasking bottom sheet (a multitask container holds it). */
    fun isMultitask(): Boolean = MultitaskingManager.getInstance().isShowing()

    /** The list follows the newest line while the user is at its bottom. */
    fun setAutoScroll(enabled: Boolean) {
        autoScroll = enabled
    }

    fun hasMessages(): Boolean = autoScroll && messages.isNotEmpty()

    override fun onCleared() {
        api.dispatcher.removeListener(this)
        ZmMeetingUISink.unobserve(this)
        super.onCleared()
    }
}
