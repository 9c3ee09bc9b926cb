package us.zoom.proguard

/** The AI interpretation of the meeting now joined, as the engine reports it. */
class AiInterpreterSession(
    private val native: IAIInterpreterNative,
    private val confInst: () -> ConfInstInfo
) {
    /** The name of the language the user hears the meeting in, or "" when none is set. */
    fun currentTranslatedLanguage(): String =
        native.getCurrentAIInterpretationLanguage(confInst())?.name ?: ""

    /** Interpretation can be used once the engine reports it ready. */
    fun isAvailable(): Boolean = native.isAIInterpretationReady(confInst())

    fun isMeetingStarted(): Boolean = native.isMeetingAIInterpretationStarted(confInst())

    fun isMyStarted(): Boolean = native.isAIInterpretationStarted(confInst())
}
