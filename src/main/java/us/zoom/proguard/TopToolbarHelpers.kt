package us.zoom.proguard

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrozo.nydus.camera.ZMCameraCharacteristic
import com.belrozo.nydus.camera.ZMCameraMgr
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer
import com.belrozo.videobox.confapp.meeting.ConfParams
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.zspaces.view.PairByQRFragment

private fun confInstType(): Int = ZmMeetingSDKMgr.service().getCurrentConfInstInfo().confInstType

/** A second click on the same view within [MIN_INTERVAL_MS] is a double click, to be ignored. */
object ClickUtils {
    private const val MIN_INTERVAL_MS = 500L
    private var lastView: Int = 0
    private var lastTime = 0L

    @JvmStatic
    fun isFastDoubleClick(view: View): Boolean {
        val now = SystemClock.elapsedRealtime()
        val same = System.identityHashCode(view) == lastView && now - lastTime < MIN_INTERVAL_MS
        lastView = System.identityHashCode(view)
        lastTime = now
        return same
    }
}

/** Blocks a button's action (by view id) for a moment after it ran, so a quick second tap does nothing. */
class ClickGuard private constructor() {
    private val lastRun = HashMap<Int, Long>()

    fun isBlocked(viewId: Int): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastRun[viewId]
        if (last != null && now - last < BLOCK_MS) return true
        lastRun[viewId] = now
        return false
    }

    companion object {
        private const val BLOCK_MS = 1000L
        private val instance = ClickGuard()

        @JvmStatic
        fun getInstance(): ClickGuard = instance

        /** Whether a tap on [view] comes too soon after the last one that ran. */
        @JvmStatic
        fun isRepeatedClick(view: android.view.View): Boolean = instance.isBlocked(view.id)
    }
}

/** The conference the user is in: its context and status (null until the engine has them) and its meeting settings. */
class ConfContextManager private constructor() {
    private val meetingSettings = MeetingSettings()

    fun getConfContext(): IDefaultConfContext? = ZmVideoMultiInstHelper.getDefaultConfContext()

    fun getConfStatus(): IDefaultConfStatus? = getConfContext()?.let { IDefaultConfStatus(confInstType()) }

    fun getMeetingSettings(): MeetingSettings = meetingSettings

    /** The meeting's display settings: whether the bar shows the meeting's clock. */
    class MeetingSettings {
        private var showClock = false

        fun isShowClockEnable(): Boolean = showClock

        fun setShowClockInMeeting(show: Boolean) {
            showClock = show
        }
    }

    companion object {
        private val instance = ConfContextManager()

        @JvmStatic
        fun getInstance(): ConfContextManager = instance
    }
}

/** The account's and meeting's Q&A policy, as the engine keeps it (behind [ConfPolicy]'s static calls). */
internal object ConfPolicyNatives {
    fun isQAEnabled(): Boolean = nativeIsQAEnabled(confInstType())

    fun isQAButtonAllowed(): Boolean = nativeIsQAButtonAllowed(confInstType())

    @JvmStatic private external fun nativeIsQAEnabled(confInstType: Int): Boolean
    @JvmStatic private external fun nativeIsQAButtonAllowed(confInstType: Int): Boolean
}

/** My Q&A counts, as the engine keeps them. */
object QAHelper {
    @JvmStatic
    fun isHostOrPanelist(): Boolean = nativeIsHostOrPanelist(confInstType())

    /** Open questions (for the host and panelists to answer). */
    @JvmStatic
    fun getOpenQuestionCount(): Int = nativeGetOpenQuestionCount(confInstType())

    /** Answers to my questions I have not read. */
    @JvmStatic
    fun getUnreadAnswerCount(): Int = nativeGetUnreadAnswerCount(confInstType())

    @JvmStatic private external fun nativeIsHostOrPanelist(confInstType: Int): Boolean
    @JvmStatic private external fun nativeGetOpenQuestionCount(confInstType: Int): Int
    @JvmStatic private external fun nativeGetUnreadAnswerCount(confInstType: Int): Int
}

/** The meeting's own Q&A feature is on, which overrides the embedding app's hidden-Q&A setting. */
object MeetingFeatures {
    @JvmStatic
    fun isEnabled(): Boolean = nativeIsMeetingQAFeatureOn(confInstType())

    @JvmStatic private external fun nativeIsMeetingQAFeatureOn(confInstType: Int): Boolean
}

/** The meeting's modes, as the engine keeps them. */
object MeetingStateUtils {
    /** A special meeting mode (e.g. a webinar's practice session) whose bar the engine sets up. */
    @JvmStatic
    fun isInSpecialMeetingMode(): Boolean = nativeIsInSpecialMeetingMode(confInstType())

    @JvmStatic
    fun isInBreakoutRoom(): Boolean = nativeIsInBreakoutRoom(confInstType())

    @JvmStatic private external fun nativeIsInSpecialMeetingMode(confInstType: Int): Boolean
    @JvmStatic private external fun nativeIsInBreakoutRoom(confInstType: Int): Boolean
}

/** The camera restrictions the host or the account set. */
object ConfStateHelper {
    @JvmStatic
    fun isCameraRestricted(): Boolean = nativeIsCameraRestricted(confInstType())

    /** The restriction also hides the camera buttons. */
    @JvmStatic
    fun shouldHideCameraControls(): Boolean = nativeShouldHideCameraControls(confInstType())

    @JvmStatic private external fun nativeIsCameraRestricted(confInstType: Int): Boolean
    @JvmStatic private external fun nativeShouldHideCameraControls(confInstType: Int): Boolean
}

/** The meeting title on a bar: the meeting's topic in the first text view of the title's container. */
class MeetingTitleController {
    private var titleView: ViewGroup? = null

    fun bindTitleView(container: ViewGroup) {
        titleView = container
    }

    fun refresh(force: Boolean, animate: Boolean) {
        val container = titleView ?: return
        firstText(container)?.text = ConfMeetingHelper.getMeetingTopbarTitle(null)
    }

    /** Refreshes the title after the engine's unencrypted-data report (the title shows then). */
    fun postRefreshHasUnencryptedData() {
        titleView?.post { refresh(true, false) }
    }

    fun release() {
        titleView = null
    }

    private fun firstText(group: ViewGroup): TextView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is TextView) return child
            if (child is ViewGroup) firstText(child)?.let { return it }
        }
        return null
    }
}

/** Asks the meeting screen's bars to read the meeting's state again. */
class MeetingUIRefresher {
    fun refresh() {
        ConfAppHub.eventBus().post(null, MeetingEvent.AudioStateChanged)
    }

    companion object {
        @JvmField
        val instance = MeetingUIRefresher()
    }
}

/** Clicks on the bar's buttons, as the meeting screen hears them. */
object ToolbarAction {
    enum class Leave { CLICKED }
}

object ToolbarEvents {
    enum class TitleBar { CLICKED }
}

/** The insets a bar keeps around its content (the status bar, a cutout). */
data class ToolbarPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)

/** What the meeting screen shows now (bars, share, pages), as it tells its views. */
class UIStatusInfo

/** The room pairing button on the bar: it shows while rooms may be paired; a tap pairs by QR code. */
class ConfToolbarManager private constructor() {
    fun refreshPairRoomButton(activity: ZMActivity, button: ImageView?) {
        button ?: return
        button.visibility = if (CompanionModeMgr.getInstance().isZRPaired()) View.GONE else View.VISIBLE
    }

    fun showPairRoom(source: Int) {
        val activity = ZMActivity.getFrontActivity() ?: return
        PairByQRFragment.show(activity, source == 1)
    }

    companion object {
        private val instance = ConfToolbarManager()

        @JvmStatic
        fun getInstance(): ConfToolbarManager = instance
    }
}

/** The top bar's buttons: audio route, minimize, leave, Q&A. */
object TopToolbarUtils {
    /** The audio-route button shows while I am in the meeting's audio over the device. */
    @JvmStatic
    fun refreshAudioSourceButton(activity: ZMActivity, button: ImageView?) {
        button ?: return
        button.visibility = if (AudioManager.isAudioConnected() && !AudioManager.isTelephony()) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun refreshMinimizeButton(button: ImageView?) {
        button?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun showLeaveUI(activity: ZMActivity, container: ZmLeaveContainer) = container.showLeaveUI(activity)

    /** The meeting goes on in the background; the screen moves to the back. */
    @JvmStatic
    fun minimizeMeeting(activity: ZMActivity) {
        activity.moveTaskToBack(true)
    }

    @JvmStatic
    fun showAudioSourceOptions(activity: ZMActivity) {
        ConfAppHub.eventBus().post(activity, MeetingEvent.AudioSourceChanged)
    }

    @JvmStatic
    fun showQA(activity: ZMActivity) {
        ConfAppHub.eventBus().post(activity, MeetingEvent.QaChanged)
    }

    /** The meeting's title takes at most half of the screen's width. */
    @JvmStatic
    fun updateMeetingNumberWidth(activity: ZMActivity, container: ViewGroup) {
        val half = activity.resources.displayMetrics.widthPixels / 2
        for (i in 0 until container.childCount) (container.getChildAt(i) as? TextView)?.maxWidth = half
    }
}

/** The device cameras: which way the current one faces, and switching to the next one. */
object CameraHelper {
    /** The facing of my current camera (front when [fromVideo] and none is chosen yet). */
    @JvmStatic
    fun getCameraFacing(fromVideo: Boolean): Int = ZMCameraMgr.getCameraFacing(CameraSelector.getCurrentCameraId())

    @JvmStatic
    fun switchCamera(activity: ZMActivity, button: ImageView?, anchor: View?, buttonId: Int) {
        val count = android.hardware.Camera.getNumberOfCameras()
        if (count < 2) return
        val current = CameraSelector.getCurrentCameraId().toIntOrNull() ?: 0
        CameraSelector.setCurrentCameraId(((current + 1) % count).toString())
        button?.contentDescription = activity.getString(
            if (getCameraFacing(true) == ZMCameraCharacteristic.FACING_FRONT) us.zoom.videomeetings.R.string.zm_accessibility_current_front_camera_23059
            else us.zoom.videomeetings.R.string.zm_accessibility_current_back_camera_23059
        )
    }
}

/** The meeting screen's models, by class name: one of each an activity. */
class ConfModelProvider private constructor() {
    fun getModel(activity: ZMActivity, name: String): Any? =
        if (name == ControlUIConfModel::class.java.name) ViewModelProvider(activity)[ControlUIConfModel::class.java] else null

    companion object {
        private val instance = ConfModelProvider()

        @JvmStatic
        fun getInstance(): ConfModelProvider = instance
    }
}

/** The meeting screen's control options: the [ConfParams] the app started it with. */
class ControlUIConfModel : ViewModel() {
    private val confParams = ConfParams()

    fun getConfParams(): ConfParams = confParams
}
