package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** Conference actions of the meeting the user is in, as the engine runs them. */
object ConfUtils {

    /** Asks the engine to take the simulive webinar live (the recording stops, the hosts go live). */
    @JvmStatic
    fun startSimuliveGoLive(): Boolean =
        nativeStartSimuliveGoLive(ZmMeetingSDKMgr.service().getCurrentConfInstInfo().confInstType)

    @JvmStatic
    fun isWebinar(): Boolean = AppPreferences.isWebinar()

    /** The user joined through a meeting connector (a room system's gateway). */
    @JvmStatic
    fun isMeetingConnector(): Boolean =
        nativeIsMeetingConnector(ZmMeetingSDKMgr.service().getCurrentConfInstInfo().confInstType)

    @JvmStatic
    private external fun nativeIsMeetingConnector(confInstType: Int): Boolean

    @JvmStatic
    private external fun nativeStartSimuliveGoLive(confInstType: Int): Boolean
}
