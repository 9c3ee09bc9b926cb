package us.zoom.proguard

/** The APIs that the conference app offers the meeting's feature pages. */
class HostSdkApi @JvmOverloads constructor(
    val meetingSettingsAPI: MeetingSettingsApi?,
    val commonAPI: CommonApi? = null,
    val hostToolsAPI: us.zoom.component.businessline.meeting.api.temp.IHostToolsAPI? = null,
    val inviteAPI: InviteApi? = null,
)
