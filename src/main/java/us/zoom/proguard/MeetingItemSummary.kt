package us.zoom.proguard

/**
 * A meeting as the transfer list names it. A meeting to move to this device also carries its ids
 * (meeting, transfer) and what the cross banner does with it: run [directAction] at once, or offer
 * joining as a companion ([companionAction]) or switching ([switchAction]); [onDecline],
 * [onConfirm] and [onIgnore] are bound by the banner to this transfer.
 */
data class MeetingItemSummary(
    val meetNumber: Long,
    val topic: String,
    val meetingId: String = "",
    val transferId: String = "",
    val runsDirectly: Boolean = false,
    val hasCompanionOption: Boolean = false,
    val directAction: () -> Unit = {},
    val companionAction: () -> Unit = {},
    val switchAction: () -> Unit = {},
    val onDecline: () -> Unit = {},
    val onConfirm: () -> Unit = {},
    val onIgnore: () -> Unit = {},
) {
    /** The meeting number (the same as [meetNumber]). */
    val meetingNumber: Long
        get() = meetNumber
}
