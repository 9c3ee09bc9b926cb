package us.zoom.proguard

/** The companion-mode stream of an event (its video and audio on this device), as the engine keeps it. */
object CompanionStreamManager {

    @JvmStatic
    fun isStreamOn(): Boolean = nativeIsCompanionStreamOn()

    @JvmStatic
    private external fun nativeIsCompanionStreamOn(): Boolean
}
