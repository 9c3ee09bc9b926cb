package us.zoom.proguard

/** My place in the breakout rooms, as the conference engine reports it. */
object BoRoleHelper {
    @JvmStatic
    fun isInBoRoom(): Boolean = nativeIsInBoRoom()

    /** A breakout room's remaining time shows to me while I am in a room whose countdown the host turned on. */
    @JvmStatic
    fun canShowRemainingTimer(): Boolean = isInBoRoom() && nativeIsBoCountdownOn()

    /** Whether the meeting's breakout rooms are still to be created (none built yet). */
    @JvmStatic
    fun needToBeCreated(): Boolean = nativeNeedToBeCreated()

    @JvmStatic
    private external fun nativeNeedToBeCreated(): Boolean

    @JvmStatic
    private external fun nativeIsInBoRoom(): Boolean

    @JvmStatic
    private external fun nativeIsBoCountdownOn(): Boolean
}
