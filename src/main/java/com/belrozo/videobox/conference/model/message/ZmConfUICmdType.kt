package com.belrozo.videobox.conference.model.message

/** The meeting screen's UI commands (sent through ConfUIMessageCenter). */
enum class ZmConfUICmdType {
    /** Participants without video shown or hidden; its data is 1 when shown. */
    ACTION_SHOW_HIDE_VIDEO_PARTICIPANTS,

    /** The host changed the meeting's controls (what participants may do). */
    ON_MEETING_CONTROLS_STATE_CHANGED,

    /** The meeting's show-time (the time shown on the bar) setting changed. */
    ON_MEETING_SHOWTIME_STATE_CHANGED,

    /** The screen is asked to turn; its data is the requested orientation (ActivityInfo.SCREEN_ORIENTATION_*). */
    ON_REQUEST_ROTATE_SCREEN,

    /** The conference's status changed; its data is a ConfCmdStatusEvent (the engine's command code). */
    CONF_CMD_STATUS_CHANGED,

    /** A user's status changed. */
    USER_STATUS_CHANGED,

    /** Users joined or left. */
    USER_EVENTS,

    /** Several users' status changed. */
    USERS_STATUS_CHANGED,

    /** Chat messages arrived in the meeting. */
    CHAT_MESSAGES_RECEIVED,

    /** My talk permission as a view-only attendee changed. */
    MY_VIEW_ONLY_TALK_CHANGED,

    /** A chat message was deleted. */
    CHAT_MESSAGE_DELETED,
}
