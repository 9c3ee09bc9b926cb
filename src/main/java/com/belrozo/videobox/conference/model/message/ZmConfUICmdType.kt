package com.belrozo.videobox.conference.model.message

/** The meeting screen's UI commands (sent through ConfUIMessageCenter). */
enum class ZmConfUICmdType {
    /** Participants without video shown or hidden; its data is 1 when shown. */
    ACTION_SHOW_HIDE_VIDEO_PARTICIPANTS,
}
