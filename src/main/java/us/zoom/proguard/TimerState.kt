package us.zoom.proguard

/** The meeting's timer as shown: whether it shows, its text, and whether it counts down the remaining time. */
data class TimerState(
    val isVisible: Boolean,
    val text: String,
    val isRemaining: Boolean,
)
