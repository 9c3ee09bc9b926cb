package us.zoom.proguard

/** Focus mode: the host shows only the host's video to participants. */
object FocusModeHelper {

    /** The host (or co-host) may turn focus mode on when the engine offers it in this meeting. */
    @JvmStatic
    fun canShowFocusModeBtn(): Boolean =
        CaptionsUtil.isHostOrCoHost() &&
            ItemVisibility.isFeatureOffered(ConfAppHub.getConfService().getCurrentConfInstInfo().confInstType, ItemVisibility.FEATURE_FOCUS_MODE)
}
