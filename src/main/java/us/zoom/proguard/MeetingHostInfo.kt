package us.zoom.proguard

/** The host of a listed meeting and how many have joined it. */
data class MeetingHostInfo(
    val name: String = "",
    val joinerCount: Int = 0,
)
