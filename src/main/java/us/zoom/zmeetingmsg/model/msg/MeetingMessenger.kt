package us.zoom.zmeetingmsg.model.msg

/** The meeting chat's messenger, as the meeting's Kotlin screens name it. */
typealias MeetingMessenger = MeetingMessengerInst
