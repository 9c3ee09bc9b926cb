package us.zoom.uicommon.model

/** How the meeting's multitask sheet shows its page: hidden, or shown. */
enum class ZmMultitaskingContainerStateEnum {
    HIDDEN,
    SHOWN,
}
