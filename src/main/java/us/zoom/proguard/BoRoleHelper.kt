package us.zoom.proguard

/** My place in the breakout rooms, as the conference engine reports it. */
object BoRoleHelper {
    @JvmStatic
    fun isInBoRoom(): Boolean = nativeIsInBoRoom()

    /** A breakout room's remaining time shows to me while I am in a room whose countdown the host turned on. */
    @JvmStatic
    fun canShowRemainingTimer(): Boolean = isInBoRoom() && nativeIsBoCountdownOn()

    @JvmStatic
    private external fun nativeIsInBoRoom(): Boolean

    @JvmStatic
    private external fun nativeIsBoCountdownOn(): Boolean
}
