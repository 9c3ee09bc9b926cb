package us.zoom.component.businessline.meeting

/** The form the meeting's screens take: the phone's, or the tablet's wider one. */
enum class ZmMeetingUIMode { PHONE, TABLET }
