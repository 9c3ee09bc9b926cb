package us.zoom.proguard

/** My raised hand, as the conference engine keeps it; the engine tells the others. */
object HandRaiseManager {

    @JvmStatic
    fun isRaised(): Boolean = nativeIsMyHandRaised()

    @JvmStatic
    fun setRaised(raised: Boolean) {
        if (raised) nativeRaiseMyHand() else nativeLowerMyHand()
    }

    @JvmStatic
    private external fun nativeIsMyHandRaised(): Boolean

    @JvmStatic
    private external fun nativeRaiseMyHand()

    @JvmStatic
    private external fun nativeLowerMyHand()
}
