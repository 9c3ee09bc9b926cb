package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** The meeting's participant count, as the engine keeps it for the conference the user is in. */
object ZmSinkConfParticipantCount {
    @JvmStatic
    fun getParticipantCount(): Int =
        nativeGetParticipantCount(ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo().confInstType)

    @JvmStatic
    private external fun nativeGetParticipantCount(confInstType: Int): Int
}
