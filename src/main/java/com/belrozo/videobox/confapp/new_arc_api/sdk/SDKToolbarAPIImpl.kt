/*
 * Decides toolbar button visibility for the SDK build. Every ToolbarAPI member is delegated to
 * ZmToolbarAPIImpl except three overrides. Leave-audio and Q&A call the default check and can only
 * narrow its answer, while claim-host ignores the default and reads a stored preference alone.
 */
package com.belrozo.videobox.confapp.new_arc_api.sdk

import com.belrozo.videobox.confapp.gr.GRMgr
import com.belrozo.videobox.confapp.new_arc_api.ZmToolbarAPIImpl
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.proguard.AudioStateHelper
import us.zoom.proguard.MeetingFeatures
import us.zoom.proguard.MeetingStateUtils
import us.zoom.proguard.ToolbarAPI

object SDKToolbarAPIImpl : ToolbarAPI by ZmToolbarAPIImpl {

    /**
     * Only the stored preference decides this, and it falls back to false, so the button stays
     * hidden until that flag is written as true.
     */
    override fun canShowClaimHostRoleBtn() =
        PreferenceUtil.readBooleanValue(
            "sdk_enable_claim_host_with_hostkey",
            false
        )

    /**
     * An audio block wins over the default, so the button is hidden even when ZmToolbarAPIImpl
     * would show it.
     */
    override fun canShowLeaveAudioBtn(): Boolean {
        if (AudioStateHelper.getInstance().isLeaveAudioBlocked()) {
            return false
        }
        return ZmToolbarAPIImpl.canShowLeaveAudioBtn()
    }

    /**
     * The default check can veto first; the hidden-QA preference is read only when the GRMgr,
     * special-meeting-mode and MeetingFeatures checks are all false.
     */
    override fun canShowQaBtn(): Boolean {
        if (!ZmToolbarAPIImpl.canShowQaBtn()) {
            return false
        }

        // The SDK's hidden-QA preference only applies outside these cases
        return GRMgr.getInstance().isInGR
                || MeetingStateUtils.isInSpecialMeetingMode() || MeetingFeatures.isEnabled()
                || !PreferenceUtil.readBooleanValue("sdk_meeting_hidden_qa", false)
    }
}
