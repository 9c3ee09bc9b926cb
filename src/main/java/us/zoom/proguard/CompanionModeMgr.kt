package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** The meeting's companion mode with a room system: whether one is paired, and what the meeting may do with it. */
class CompanionModeMgr private constructor() {
    private fun confInstType(): Int = ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo().confInstType

    fun isZRPaired(): Boolean = nativeIsZRPaired(confInstType())

    fun getCompanionMeetingAction(): Int = nativeGetCompanionMeetingAction(confInstType())

    companion object {
        @JvmStatic
        private external fun nativeIsZRPaired(confInstType: Int): Boolean

        @JvmStatic
        private external fun nativeGetCompanionMeetingAction(confInstType: Int): Int

        private val instance = CompanionModeMgr()

        @JvmStatic
        fun getInstance(): CompanionModeMgr = instance
    }
}
