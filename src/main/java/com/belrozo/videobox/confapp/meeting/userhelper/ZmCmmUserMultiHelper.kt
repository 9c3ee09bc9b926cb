package com.belrozo.videobox.confapp.meeting.userhelper

import us.zoom.proguard.CaptionsUtil

/** My user in the meeting's conference instances: what my role lets me do. */
class ZmCmmUserMultiHelper private constructor() {

    /** My settings in the default conference instance. */
    fun getDefaultInstUserSetting(): UserSetting = UserSetting

    object UserSetting {
        fun isHostCoHost(): Boolean = CaptionsUtil.isHostOrCoHost()
    }

    companion object {
        private val instance = ZmCmmUserMultiHelper()

        @JvmStatic
        fun getInstance(): ZmCmmUserMultiHelper = instance
    }
}
