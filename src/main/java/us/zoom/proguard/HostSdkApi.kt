package us.zoom.proguard

/** The APIs that the conference app offers the meeting's feature pages. */
class HostSdkApi(val meetingSettingsAPI: MeetingSettingsApi?, val commonAPI: HostCommonApi? = null)

/** The conference app's state that the meeting's bars show: audio route, room pairing, title. */
interface HostCommonApi {
    /** The current audio output: 0 speaker, 1 earpiece, 2 wired headset, 3 bluetooth. */
    val audioSourceType: Int

    /** Whether a room system is paired with this meeting. */
    val isZRPaired: Boolean

    /** The title the top bar shows, or null for the default one. */
    fun getMeetingTopbarTitle(): String?
}
