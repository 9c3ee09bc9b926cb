package us.zoom.component.businessline.meeting.feature.multiinst.createbo.utils

/** Whether the breakout-rooms page hides while its rooms are being created (HIDE), shows again (SHOW) or is as opened (DEFAULT). */
enum class ZmBOFragmentHideEnum {
    DEFAULT,
    HIDE,
    SHOW,
}
