package us.zoom.zphone.zpbx.ptt

/** Why a channel is joined: GET_MIC asks for the mic once joined. */
enum class PttJoinChannelEvent {
    DEFAULT, GET_MIC
}
