package us.zoom.proguard

/** Whether the meeting's screen is shown, and whether it is in front. */
object ConfUiStateManager {

    @Volatile
    var isConfUiShown: Boolean = false
        private set

    @Volatile
    var isConfUiInFront: Boolean = false
        private set

    fun setState(shown: Boolean, inFront: Boolean) {
        isConfUiShown = shown
        isConfUiInFront = inFront
    }
}
