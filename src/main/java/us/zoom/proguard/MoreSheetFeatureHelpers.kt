package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import us.zoom.clinical.notes.hybridconf.ClinicalNoteHybridConfUIProvider
import us.zoom.hybridsdk.host.export.HybridSDKHostFactory
import us.zoom.hybridsdk.host.internal.ZMHybridSDKHostConfMgr
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.uicommon.activity.ZMActivity

/** The meeting features the More sheet offers, on or off as the engine says; their pages where the build has them. */
object ZappSupport {
    @JvmStatic
    fun isZappAvailable(inMeeting: Boolean): Boolean = nativeIsZappAvailable(inMeeting)

    @JvmStatic
    private external fun nativeIsZappAvailable(inMeeting: Boolean): Boolean
}

object ClinicalNotesHelper {
    fun isFeatureOn(): Boolean = nativeIsFeatureOn()

    fun canLaunch(): Boolean = nativeCanLaunch()

    /** Asks the engine to open the notes once it can. */
    fun requestOpen() = nativeRequestOpen()

    @JvmStatic
    private external fun nativeIsFeatureOn(): Boolean

    @JvmStatic
    private external fun nativeCanLaunch(): Boolean

    @JvmStatic
    private external fun nativeRequestOpen()
}

object ClinicalNotesLauncher {
    /** Gives the meeting's hybrid conference the clinical notes UI, then runs [onLaunched]: the meeting screen shows its panel. */
    fun launch(activity: FragmentActivity, onLaunched: () -> Unit) {
        val confMgr = HybridSDKHostFactory.getConfMgr()
        if (confMgr is ZMHybridSDKHostConfMgr && confMgr.confUIProvider !is ClinicalNoteHybridConfUIProvider) {
            confMgr.setRealConfUIProvider(ClinicalNoteHybridConfUIProvider())
        }
        onLaunched()
    }
}

object NotesHelper {
    private const val TAG = "NotesHelper"

    @JvmStatic
    fun isNotesEnabled(): Boolean = nativeIsNotesEnabled()

    /** The notes page is not in this build: the ask is only logged. */
    @JvmStatic
    fun launchNotes() = Logger2.i(TAG, "launchNotes")

    @JvmStatic
    private external fun nativeIsNotesEnabled(): Boolean
}

object DocsFeature {
    @JvmField
    val ENTRY = Entry

    @JvmField
    val ACTION = Action

    object Entry {
        fun isVisible(): Boolean = nativeIsVisible()

        @JvmStatic
        private external fun nativeIsVisible(): Boolean
    }

    /** The docs page is not in this build: the ask is only logged. */
    object Action {
        fun perform() = Logger2.i("DocsFeature", "perform")
    }
}

object DashboardHelper {
    @JvmStatic
    fun isDashboardEnabled(): Boolean = nativeIsDashboardEnabled()

    /** The dashboard page is not in this build: the ask is only logged. */
    @JvmStatic
    fun launch(activity: FragmentActivity) = Logger2.i("DashboardHelper", "launch")

    @JvmStatic
    private external fun nativeIsDashboardEnabled(): Boolean
}

class AiCompanionMgr private constructor() {
    fun isAiCompanionAvailable(): Boolean = nativeIsAiCompanionAvailable()

    /** The AI Companion page is not in this build: the ask is only logged. */
    fun openAiCompanion() = Logger2.i("AiCompanionMgr", "openAiCompanion")

    private external fun nativeIsAiCompanionAvailable(): Boolean

    companion object {
        private val instance = AiCompanionMgr()

        @JvmStatic
        fun getInstance(): AiCompanionMgr = instance
    }
}

object AiCompanionSettings {
    fun isEnabled(): Boolean = nativeIsEnabled()

    @JvmStatic
    private external fun nativeIsEnabled(): Boolean
}

/** The feature of the More sheet's entry 180: its page is not in this build, so the ask is only logged. */
object ConfFeatureLauncher {
    @JvmStatic
    fun openFeature(activity: ZMActivity) = Logger2.i("ConfFeatureLauncher", "openFeature")
}

/** Breakout rooms: the new rooms' framework or the old one, and ending all rooms. */
object BoRoomHelper {
    @JvmStatic
    fun isEnabled(): Boolean = nativeIsEnabled()

    @JvmStatic
    fun endAllRooms() = nativeEndAllRooms()

    @JvmStatic
    private external fun nativeIsEnabled(): Boolean

    @JvmStatic
    private external fun nativeEndAllRooms()
}

object ConfSessionHelper {
    /** Tells the engine a page of the meeting opens anew. */
    @JvmStatic
    fun resetSession() = nativeResetSession()

    @JvmStatic
    private external fun nativeResetSession()
}

object TabletModeHelper {
    @JvmStatic
    fun isTabletMode(activity: FragmentActivity): Boolean = ZmDeviceUtils.isTabletNew(activity)
}

/** A state the meeting toolbar is asked to take (the captions shown). */
sealed class ToolbarOptions {
    object Caption : ToolbarOptions()
}

/** A poll's status changed (its id and status). */
data class PollingStatusEvent(val pollId: String, val status: Int)

/** A host command reached a user. */
data class HostCommandEvent(val cmd: Int, val userId: Long)
