package us.zoom.proguard

/** The APIs that the conference app offers the meeting's feature pages. */
class HostSdkApi(val meetingSettingsAPI: MeetingSettingsApi?, val commonAPI: CommonApi? = null)
