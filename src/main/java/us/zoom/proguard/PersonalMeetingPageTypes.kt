package us.zoom.proguard

import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextDirection
import com.belrozo.videobox.confapp.ConfAppProtos.CCMessage
import com.belrozo.videobox.view.AvatarView

/** The in-person meeting page's types (ZmPersonalMeetingPageController): its bars, chips and transcript lines. */

/** The archive the engine asks me to confirm (title and description as received). */
data class ArchiveInfo(val title: String = "", val description: String = "")

data class BottomBarButton(
    val icon: Int,
    val label: Int,
    val isEnabled: Boolean,
    val contentDescription: Int,
    val onClick: () -> Unit
)

data class RecordingBarData(
    val isPaused: Boolean,
    val isRecordingInProgress: Boolean,
    val onStart: () -> Unit,
    val onPause: () -> Unit,
    val onResume: () -> Unit,
    val onStop: () -> Unit
)

/** The page's bottom bar: the default one, the folded one, the recording one; and the mini bar. */
sealed class BottomBarState {
    data class DefaultBottomBarState(
        val isRecordingInProgress: Boolean,
        val deleteButton: BottomBarButton?,
        val leftButton: BottomBarButton,
        val rightButton: BottomBarButton
    ) : BottomBarState()

    data class MiniBottomBarState(val leftButton: BottomBarButton, val onBack: () -> Unit) : BottomBarState()

    data class RecordingBarState(val data: RecordingBarData) : BottomBarState()

    data class MiniBarState(
        val miniBarItemVisibility: Boolean,
        val meetingTopicName: String,
        val elapsedSeconds: Long,
        val isRecording: Boolean,
        val levels: List<Int>,
        val miniBarContentDescription: Int,
        val bottomMiniBarButton: BottomBarButton
    ) : BottomBarState()
}

/** A status chip over the transcript: an icon or a short text. */
data class StatusItem2(
    val icon: Int = 0,
    val text: String? = null,
    val textColorRes: Int = 0,
    val textSize: Float = 0f,
    val isIconEnabled: Boolean = true,
    val contentDescription: Int,
    val onClick: () -> Unit
)

/** One caption message from the engine and its operation (new, update, remove ...). */
class LttMessage(val op: Int, val message: CCMessage?)

/** The speaking-language chip: the language the engine identified against the meeting's one. */
data class SpeakingLanguageConfig(
    val showLabel: Boolean = false,
    val identifiedLanguage: Int = 0,
    val meetingLanguage: Int = 0,
    val languageCode: String = "",
    val prompted: Boolean = false
) {
    fun hasPromptedLanguage(): Boolean = prompted

    fun shouldShowLanguageLabel(): Boolean = showLabel && languageCode.isNotEmpty()
}

/** A line of the in-person transcript: a speaker's header, or what was said. */
sealed class TranscriptItem {
    var speakerId: Long = 0
    var msgId: String? = null
    var time: Long = 0
    var contentDescription: String? = null

    data class SpeakerItem(
        val avatarParams: AvatarView.AvatarParams,
        val name: String,
        val timestamp: String,
        val showRenameButton: Boolean,
        val onRenameClicked: (Int, String, String) -> Unit
    ) : TranscriptItem()

    data class UnknownSpeakerItem(
        val avatarParams: AvatarView.AvatarParams,
        val name: String,
        val timestamp: String
    ) : TranscriptItem()

    data class ContentItem(
        val transcriptionMsg: String,
        val timestamp: String,
        val textDirection: TextDirection,
        val contentHorizontalAlignment: Alignment.Horizontal
    ) : TranscriptItem()
}
