package com.belrozo.videobox.confapp.meeting.userhelper

import com.belrozo.videobox.confapp.CmmUser
import us.zoom.proguard.CaptionsUtil
import us.zoom.proguard.MeetingContext

/** My user in the meeting's conference instances: what my role lets me do. */
class ZmCmmUserMultiHelper private constructor() {

    /** My settings in the default conference instance. */
    fun getDefaultInstUserSetting(): UserSetting = UserSetting

    object UserSetting {
        fun isHostCoHost(): Boolean = CaptionsUtil.isHostOrCoHost()
    }

    /** My user in the conference instance I am in now. */
    fun getSceneInstUserSetting(): SceneUserSetting = SceneUserSetting

    object SceneUserSetting {
        fun getMyself(): CmmUser? {
            val confInst = MeetingContext.getInstance().getCurrentConfInst()
            return confInst.getUserById(nativeGetMyselfUserId(confInst.confinstType))
        }

        @JvmStatic
        private external fun nativeGetMyselfUserId(confInstType: Int): Long
    }

    companion object {
        private val instance = ZmCmmUserMultiHelper()

        @JvmStatic
        fun getInstance(): ZmCmmUserMultiHelper = instance
    }
}
