package us.zoom.proguard

/** Simulive (a pre-recorded webinar played as live), as the conference engine reports it. */
object SimuliveHelper {
    @JvmStatic
    fun isSimulive(): Boolean = nativeIsSimulive()

    @JvmStatic
    private external fun nativeIsSimulive(): Boolean
}
