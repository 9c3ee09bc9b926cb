package us.zoom.proguard

/** What the AI companion offers for a meeting. */
data class AiCompanionStatus(
    val supportAlertGuestJoin: Boolean = false,
    val supportEnableJoinBeforeHost: Boolean = false,
    val upsellURL: String = "",
)
