package us.zoom.zphone.zpbx.ptt

/** Why a channel is started: what onStartChannelResult does once the engine has started it. */
enum class PttStartChannelEvent {
    JOIN_CHANNEL, AUTO_JOIN, JOIN_CHANNEL_WITH_GET_MIC_AFTER_JOINED, GET_SPEECH, LEAVE_CHANNEL
}
