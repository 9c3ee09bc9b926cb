package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import us.zoom.captions.ui.ZmCaptionMultitaskBottomSheet

/** Captions as the More sheet offers them: on, available, asked for, shown, as the engine reports. */
object CaptionHelper {
    @JvmStatic
    fun isCaptionEnabled(): Boolean = CaptionSettings.isCaptionEnabled()

    @JvmStatic
    fun isCaptionsAvailable(): Boolean = nativeIsCaptionsAvailable()

    @JvmStatic
    fun isCaptionRequested(): Boolean = nativeIsCaptionRequested()

    /** The host turned captions off since I last heard of it. */
    @JvmStatic
    fun isHostDisabledCaptions(): Boolean = nativeIsHostDisabledCaptions()

    @JvmStatic
    fun clearHostDisabledNotice() = nativeClearHostDisabledNotice()

    /** Shows the captions sheet in the container of the activity. */
    @JvmStatic
    fun attachTo(activity: FragmentActivity?, containerId: Int) {
        ZmCaptionMultitaskBottomSheet.showCaptionFragment(activity ?: return, containerId)
    }

    @JvmStatic
    private external fun nativeIsCaptionsAvailable(): Boolean

    @JvmStatic
    private external fun nativeIsCaptionRequested(): Boolean

    @JvmStatic
    private external fun nativeIsHostDisabledCaptions(): Boolean

    @JvmStatic
    private external fun nativeClearHostDisabledNotice()
}

object CaptionStateHelper {
    @JvmStatic
    fun isCaptionsActive(): Boolean = CaptionsUtil.isActive()

    @JvmStatic
    fun canRequestCaptions(): Boolean = nativeCanRequestCaptions()

    @JvmStatic
    private external fun nativeCanRequestCaptions(): Boolean
}

/** The meeting's options (set by the host or the account) that the More sheet's entries follow. */
object ConfOptionsHelper {
    @JvmStatic
    fun isMeetingSupported(): Boolean = nativeIsMeetingSupported()

    @JvmStatic
    fun isHostRecordAllowed(): Boolean = nativeIsHostRecordAllowed()

    @JvmStatic
    fun isRestricted(): Boolean = nativeIsRestricted()

    /** Asks the engine for the captions' state anew. */
    @JvmStatic
    fun refreshCaptionState() = nativeRefreshCaptionState()

    @JvmStatic
    fun isHostRequestDisabled(): Boolean = nativeIsHostRequestDisabled()

    @JvmStatic
    private external fun nativeIsMeetingSupported(): Boolean

    @JvmStatic
    private external fun nativeIsHostRecordAllowed(): Boolean

    @JvmStatic
    private external fun nativeIsRestricted(): Boolean

    @JvmStatic
    private external fun nativeRefreshCaptionState()

    @JvmStatic
    private external fun nativeIsHostRequestDisabled(): Boolean
}

class ConfSettingsHelper private constructor() {
    fun isPresenterRestricted(): Boolean = nativeIsPresenterRestricted()

    /** Reactions are off for me. */
    fun isDisabledForUser(): Boolean = nativeIsDisabledForUser()

    private external fun nativeIsPresenterRestricted(): Boolean
    private external fun nativeIsDisabledForUser(): Boolean

    companion object {
        private val instance = ConfSettingsHelper()

        @JvmStatic
        fun getInstance(): ConfSettingsHelper = instance
    }
}

object LiveTranscriptTracker {
    @JvmStatic
    fun trackEnable() = nativeTrack(true)

    @JvmStatic
    fun trackDisable() = nativeTrack(false)

    @JvmStatic
    private external fun nativeTrack(enable: Boolean)
}
