package us.zoom.component.features.joinflow

/** The join-flow pages: the video preview, the waiting room, and joining audio by calling in or being called. */
enum class JOIN_FLOW_TYPE {
    VIDEO_PREVIEW,
    WAITING_ROOM,
    CALL_IN,
    CALL_OUT,
}
