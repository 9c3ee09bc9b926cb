package us.zoom.component.businessline.meeting.layout.common.data

/** The tips of the meeting screen; one tip of each shows at a time. */
enum class MeetingTipsID {
    TIP_WAITING_ROOM_USER_UPDATED,
}

/** Where a tip shows on the meeting screen. */
enum class MeetingTipsPosition {
    TOP,
}
