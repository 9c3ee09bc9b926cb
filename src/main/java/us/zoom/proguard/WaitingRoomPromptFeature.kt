package us.zoom.proguard

/** Whether the meeting prompts when people enter its waiting room, as the conference engine reports it. */
object WaitingRoomPromptFeature {

    @JvmStatic
    fun isEnabled(): Boolean = nativeIsEnabled()

    @JvmStatic
    private external fun nativeIsEnabled(): Boolean
}
