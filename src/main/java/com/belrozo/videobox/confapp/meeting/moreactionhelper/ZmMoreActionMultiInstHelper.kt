package com.belrozo.videobox.confapp.meeting.moreactionhelper

import us.zoom.proguard.CaptionsUtil
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ItemVisibility

/** The more-actions menu's checks for the meeting's current conference instance. */
class ZmMoreActionMultiInstHelper private constructor() {

    /** The proctoring (enhanced multi-share) panel: for the host, when the engine offers it. */
    fun canShowProctoringModePanel(): Boolean =
        CaptionsUtil.isHostOrCoHost() &&
            ItemVisibility.isFeatureOffered(ConfAppHub.getConfService().getCurrentConfInstInfo().confInstType, ItemVisibility.FEATURE_ENHANCED_MULTI_SHARE)

    /** The meeting chat may open: it is not off for me. */
    fun isChatPanelVisible(): Boolean =
        !com.belrozo.videobox.confapp.meeting.chat.ZmChatMultiInstHelper.getInstance().isChatOff()

    companion object {
        private val instance = ZmMoreActionMultiInstHelper()

        @JvmStatic
        fun getInstance(): ZmMoreActionMultiInstHelper = instance
    }
}
