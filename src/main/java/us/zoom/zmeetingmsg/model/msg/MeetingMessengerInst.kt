package us.zoom.zmeetingmsg.model.msg

/** The meeting chat's messenger instance, as the meeting's screens name it. */
typealias MeetingMessengerInst = MeetingMessenger
