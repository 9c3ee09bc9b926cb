package us.zoom.proguard

/**
 * State of the breakout-room broadcast panel: whether the host may broadcast, whether the message
 * input is showing, and the message typed so far.
 */
data class BoBroadcastState(
    val canBroadcast: Boolean = false,
    val isInputShowing: Boolean = false,
    val message: String = "",
) {
    fun isShown(): Boolean = isInputShowing
}
