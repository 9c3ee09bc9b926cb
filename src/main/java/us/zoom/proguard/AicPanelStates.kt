package us.zoom.proguard

import androidx.annotation.StringRes
import com.belrozo.videobox.confapp.ConfAppProtos.AskButtonNotClickableReason
import com.belrozo.videobox.confapp.ConfAppProtos.MeetingPromptItem

/** The AI Companion start page: its button (start, or ask the host), settings and learn-more link. */
data class AicPanelState(
    val promptItem: MeetingPromptItem? = null,
    val isButtonVisible: Boolean = false,
    val isButtonClickable: Boolean = false,
    val askButtonNotClickableReason: AskButtonNotClickableReason = AskButtonNotClickableReason.ASK_BUTTON_CLICKABLE,
    val isSettingButtonVisible: Boolean = false,
    @StringRes val buttonTextResId: Int = 0,
    val learnMorePrompt: String = "",
    val onSettingsClicked: () -> Unit = {},
    val onButtonClicked: (questions: Boolean, summary: Boolean, transcript: Boolean) -> Unit = { _, _, _ -> },
    val onButtonNotClickable: (AskButtonNotClickableReason) -> Unit = {},
    val morePageCallback: (MeetingPromptItem) -> Unit = {},
)

/** A feature row of the start page (questions): its title and check box. */
data class AicQueryState(
    @StringRes val titleResId: Int = 0,
    val isChecked: Boolean = true,
    val isVisible: Boolean = false,
    val isClickable: Boolean = false,
)

data class AicTranscriptState(
    val isChecked: Boolean = false,
    val isVisible: Boolean = false,
    val isClickable: Boolean = false,
)

data class AicSummaryState(
    @StringRes val titleResId: Int = 0,
    val isChecked: Boolean = true,
    val isVisible: Boolean = false,
    val isClickable: Boolean = false,
    val newTranscript: AicTranscriptState = AicTranscriptState(),
)

data class AicUiState(
    val isHostCohost: Boolean,
    val panelState: AicPanelState,
    val queryState: AicQueryState,
    val summaryState: AicSummaryState,
)

/** The AI Companion stop page: its button (stop, or ask the host), settings and learn-more link. */
data class StopAiCompanionButtonState(
    val promptItem: MeetingPromptItem? = null,
    val isButtonVisible: Boolean = false,
    val isButtonClickable: Boolean = false,
    val askButtonNotClickableReason: AskButtonNotClickableReason = AskButtonNotClickableReason.ASK_BUTTON_CLICKABLE,
    val isSettingButtonVisible: Boolean = false,
    @StringRes val tipTextResId: Int = 0,
    val learnMorePrompt: String = "",
    val onSettingsClicked: () -> Unit = {},
    val onStartButtonClicked: (questions: Boolean, summary: Boolean, transcript: Boolean) -> Unit = { _, _, _ -> },
    val onStartButtonNotClickableReason: (AskButtonNotClickableReason) -> Unit = {},
    val onStopButtonNotClickableReason: (AskButtonNotClickableReason) -> Unit = {},
    val onLearnMorePageClicked: (MeetingPromptItem) -> Unit = {},
)

/** A feature row of the stop page: whether the feature runs, its switch. */
data class QueryState(
    @StringRes val titleResId: Int = 0,
    val isFeatureStarted: Boolean = false,
    val isFeatureChecked: Boolean = false,
    val isFeatureClickable: Boolean = false,
)

data class NewTranscriptState(
    val isFeatureStarted: Boolean = false,
    val isFeatureChecked: Boolean = false,
    val isFeatureClickable: Boolean = false,
)

data class SummaryState(
    @StringRes val titleResId: Int = 0,
    val isFeatureStarted: Boolean = false,
    val isFeatureChecked: Boolean = false,
    val isFeatureClickable: Boolean = false,
    val newTranscriptState: NewTranscriptState = NewTranscriptState(),
)

data class StopAiCompanionUiState(
    val isHostCoHost: Boolean,
    val buttonState: StopAiCompanionButtonState,
    val queryState: QueryState,
    val summaryState: SummaryState,
)

/** The features picked on the start page last time (questions, summary, transcript). */
data class AicPromptSettings(
    val isQuestionsChecked: Boolean,
    val isSummaryChecked: Boolean,
    val isTranscriptChecked: Boolean,
)

/** The start page's picks, kept in the app's preferences; null once cleared. */
object AicPromptPrefs {
    private const val FILE = "aic_prompt_settings"

    private fun prefs() = AppContextHolder.getAppContext().getSharedPreferences(FILE, android.content.Context.MODE_PRIVATE)

    fun saveSettings(settings: AicPromptSettings?) {
        val editor = prefs().edit().clear()
        if (settings != null) {
            editor.putBoolean("questions", settings.isQuestionsChecked)
                .putBoolean("summary", settings.isSummaryChecked)
                .putBoolean("transcript", settings.isTranscriptChecked)
        }
        editor.apply()
    }

    fun getSettings(): AicPromptSettings? {
        val p = prefs()
        if (!p.contains("questions")) return null
        return AicPromptSettings(p.getBoolean("questions", true), p.getBoolean("summary", true), p.getBoolean("transcript", false))
    }
}

/** The AI Companion's settings in the meeting now joined, as the engine keeps them. */
object AicPlusConfig {
    /** Whether the start prompt was shown in this meeting already. */
    fun isStartPromptShown(): Boolean = nativeIsStartPromptShown(ZmMeetingSDKMgrRef.confInst().confInstType)

    fun isWebinar(): Boolean = AicConfHelper.isWebinar()

    @JvmStatic
    private external fun nativeIsStartPromptShown(confInstType: Int): Boolean
}

typealias ZmAicPlusConfig = AicPlusConfig

/** The AI Companion's features (1 questions, 2 summary) turned on or off, or asked for, in the engine. */
class AicActionMgr private constructor() {
    fun requestAction(confInstInfo: ConfInstInfo, feature: Int, start: Boolean, newTranscript: Boolean, transcriptByDefault: Boolean) =
        nativeRequestAction(confInstInfo.confInstType, feature, start, newTranscript, transcriptByDefault)

    fun enableAction(confInstInfo: ConfInstInfo, feature: Int) = nativeSetActionEnabled(confInstInfo.confInstType, feature, true)

    fun disableAction(confInstInfo: ConfInstInfo, feature: Int) = nativeSetActionEnabled(confInstInfo.confInstType, feature, false)

    companion object {
        private val instance = AicActionMgr()

        @JvmStatic
        fun getInstance(): AicActionMgr = instance

        @JvmStatic
        private external fun nativeRequestAction(confInstType: Int, feature: Int, start: Boolean, newTranscript: Boolean, transcriptByDefault: Boolean)

        @JvmStatic
        private external fun nativeSetActionEnabled(confInstType: Int, feature: Int, enabled: Boolean)
    }
}

private object ZmMeetingSDKMgrRef {
    fun confInst(): ConfInstInfo = us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr.service().getCurrentConfInstInfo()
}

/** A short toast of a string resource. */
object ZmToastHelper {
    @JvmStatic
    fun showToast(@StringRes resId: Int) = ToastUtil2.showToast(resId)

    @JvmStatic
    fun show(@StringRes resId: Int) = ToastUtil2.showToast(resId)
}

typealias ToastManager = ZmToastHelper

/** The resumed activity of the app (a FragmentActivity, else null). */
object ZmActivityTracker {
    @JvmStatic
    fun getTopActivity(): androidx.fragment.app.FragmentActivity? = TopActivityTracker.INSTANCE.topActivity
}

typealias ZmViewModelManager = AicViewModelProvider
