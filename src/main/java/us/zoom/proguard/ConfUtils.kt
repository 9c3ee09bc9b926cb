package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** Conference actions of the meeting the user is in, as the engine runs them. */
object ConfUtils {

    /** Asks the engine to take the simulive webinar live (the recording stops, the hosts go live). */
    @JvmStatic
    fun startSimuliveGoLive(): Boolean =
        nativeStartSimuliveGoLive(ZmMeetingSDKMgr.service().getCurrentConfInstInfo().confInstType)

    @JvmStatic
    private external fun nativeStartSimuliveGoLive(confInstType: Int): Boolean
}
