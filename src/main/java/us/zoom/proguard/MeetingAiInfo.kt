package us.zoom.proguard

/** The AI companion's state for a listed meeting; null while it has none. */
data class MeetingAiInfo(
    val aiCompanionStatus: AiCompanionStatus? = null,
)
