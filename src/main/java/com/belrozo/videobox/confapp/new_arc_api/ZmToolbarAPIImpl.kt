package com.belrozo.videobox.confapp.new_arc_api

import com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper
import us.zoom.proguard.AudioManager
import us.zoom.proguard.CaptionsUtil
import us.zoom.proguard.ToolbarAPI

/** The conference app's toolbar rules, as the engine reports the meeting. */
object ZmToolbarAPIImpl : ToolbarAPI {

    /** Claim host: for a participant who is not the host or a co-host. */
    override fun canShowClaimHostRoleBtn(): Boolean = !CaptionsUtil.isHostOrCoHost()

    /** Leave audio: while I am in the meeting's audio. */
    override fun canShowLeaveAudioBtn(): Boolean = AudioManager.isAudioConnected()

    override fun canShowQaBtn(): Boolean = ZmConfMultiInstHelper.getInstance().isQABtnNeedShow()
}
