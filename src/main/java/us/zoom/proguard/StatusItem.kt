package us.zoom.proguard

/** One item of the meeting's status bar: its title, icon, actions, and whether it stays fixed on the bar. */
data class StatusItem(
    val key: String,
    val title: String,
    val iconId: Int,
    val actionTextClick: () -> Unit,
    val actionTextLongClick: () -> Unit,
    val displayAsTitle: Boolean,
    val enable: Boolean,
    val isFixedDisplay: Boolean,
)
