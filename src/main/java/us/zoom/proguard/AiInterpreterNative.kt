/*
 * Declares the interpreter operations the settings page uses, each taking a MeetingSession.
 * AiInterpreterNativeImpl implements them by passing the session's confInstInfo to the matching
 * IAIInterpreterNative call. It keeps no state and adds no checks: each method returns what the
 * bridge returns, so booleans are the engine's own results.
 */
package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos
import us.zoom.component.sdk.meetingsdk.jni.aiinterpreter.ZmAIInterpreterNative

/** The AI interpreter settings as the settings page changes them, over the engine's interpreter calls. */
interface AiInterpreterNative {
    /**
     * Has the engine build its interpretation data model for the session's conference.
     */
    fun init(session: MeetingSession)

    fun startTranslation(session: MeetingSession): Boolean

    fun stopTranslation(session: MeetingSession): Boolean

    fun isTranslating(session: MeetingSession): Boolean

    /**
     * May be null, and the caller must handle that case.
     */
    fun getRawSettings(session: MeetingSession): ConfAppProtos.AIInterpretationDataModel?

    fun setVoiceTone(session: MeetingSession, index: Int): Boolean

    /**
     * The index is passed unchanged; its valid range is decided by the engine.
     */
    fun setLanguage(session: MeetingSession, index: Int): Boolean

    fun setSpeakingLanguage(session: MeetingSession, index: Int): Boolean

    /**
     * The volume goes to the engine as given, with no clamping here.
     */
    fun setVolume(session: MeetingSession, volume: Float): Boolean
}

/** [AiInterpreterNative] over the engine's interpreter bridge. */
class AiInterpreterNativeImpl(private val native: IAIInterpreterNative = ZmAIInterpreterNative()) : AiInterpreterNative {
    override fun init(session: MeetingSession) = native.initAIInterpretationDataModel(session.confInstInfo)

    override fun startTranslation(session: MeetingSession) = native.startAIInterpretation(session.confInstInfo)

    override fun stopTranslation(session: MeetingSession) = native.stopAIInterpretation(session.confInstInfo)

    override fun isTranslating(session: MeetingSession) = native.isAIInterpretationStarted(session.confInstInfo)

    override fun getRawSettings(session: MeetingSession) = native.getAIInterpretationDataModel(session.confInstInfo)

    override fun setVoiceTone(session: MeetingSession, index: Int) = native.setAIInterpretationVoiceIndex(session.confInstInfo, index)

    override fun setLanguage(session: MeetingSession, index: Int) = native.setAIInterpretationLanguageIndex(session.confInstInfo, index)

    /**
     * Maps to the engine's "WithIndex" speaking-language call.
     */
    override fun setSpeakingLanguage(session: MeetingSession, index: Int) =
        native.setAIInterpretationSpeakingLanguageWithIndex(session.confInstInfo, index)

    override fun setVolume(session: MeetingSession, volume: Float) = native.setAIInterpretationVolume(session.confInstInfo, volume)
}
