package us.zoom.proguard

import us.zoom.component.sdk.premeetingdef.MeetingLabelType

/**
 * The meetings under one label of the list (today, tomorrow, a date, recurring). [label] is the
 * text the list shows, [dateText] the group's date as the service formats it.
 */
data class MeetingLabelGroup(
    val index: Int,
    val type: MeetingLabelType,
    val label: String = "",
    val dateText: String = "",
    val meetings: List<MeetingItem> = emptyList(),
) {
    constructor(index: Int, label: MeetingLabelType, meetings: List<MeetingItem>) :
        this(index, label, "", "", meetings)

    val meetingLabel: String get() = label

    /** The group's time: its first meeting's start, 0 for an empty group. */
    val labelInfo: Long get() = meetings.firstOrNull()?.startTime ?: 0L
}
