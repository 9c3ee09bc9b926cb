package us.zoom.component.sdk.premeetingdef

/**
 * Declaration order fixes each constant's ordinal, so reordering changes ordinal values.
 */
enum class MeetingLabelType {
    RECURRING,       // recurring meeting
    TODAY,           // today
    TOMORROW,        // tomorrow
    YESTERDAY,       // yesterday
    CUSTOM_DATE      // specific date
}
