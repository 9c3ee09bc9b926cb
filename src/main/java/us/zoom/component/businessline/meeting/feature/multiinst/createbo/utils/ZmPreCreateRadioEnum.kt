package us.zoom.component.businessline.meeting.feature.multiinst.createbo.utils

/** The option chosen in one of the pre-create radio groups, in the order the group lists them. */
enum class ZmPreCreateRadioEnum {
    FIRST,
    SECOND,
    THIRD,
}
