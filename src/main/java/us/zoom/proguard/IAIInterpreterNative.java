/*
 * Declares the native calls behind AI interpretation: reading its data model, config, voice
 * styles, language lists and state, and starting, stopping or tuning it. Every method takes a
 * ConfInstInfo as its first argument, and every setter, like start and stop, reports its outcome
 * as a boolean.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.ConfAppProtos;

/** Native calls of the AI interpreter; see ZmAIInterpreterNative. */
public interface IAIInterpreterNative {
    boolean enableCaptions(ConfInstInfo request, boolean withEffects);

    ConfAppProtos.AIInterpretationDataModel getAIInterpretationDataModel(ConfInstInfo request);

    boolean isAIInterpretationStarted(ConfInstInfo request);

    boolean isAIInterpretationReady(ConfInstInfo request);

    ConfAppProtos.AIInterpretationVoiceList getAIInterpretationVoiceStyleList(ConfInstInfo request);

    ConfAppProtos.AIInterpreterConfig getAIInterpretationConfig(ConfInstInfo request);

    int getAIInterpretationUserCount(ConfInstInfo request);

    ConfAppProtos.AIInterpretationLanguage getCurrentAISpeakingLanguage(ConfInstInfo request);

    void initAIInterpretationDataModel(ConfInstInfo request);

    boolean isMeetingAIInterpretationStarted(ConfInstInfo request);

    ConfAppProtos.AIInterpretationLanguage getCurrentAIInterpretationLanguage(ConfInstInfo request);

    boolean stopAIInterpretation(ConfInstInfo request);

    boolean isMeetingAIInterpretationOnlyStartedByOthers(ConfInstInfo request);

    ConfAppProtos.AIInterpretationLanguageList getAIInterpretationLanguageList(ConfInstInfo request);

    boolean startAIInterpretation(ConfInstInfo request);

    boolean setAIInterpretationVolume(ConfInstInfo request, float volume);

    /**
     * Picks the speaking language by language id; setAIInterpretationSpeakingLanguageWithIndex
     * picks it by position instead.
     */
    boolean setAIInterpretationSpeakingLanguageWithLID(ConfInstInfo request, int lid);

    boolean setAIInterpretationLanguageIndex(ConfInstInfo request, int languageIndex);

    boolean setAIInterpretationVoiceIndex(ConfInstInfo request, int voiceStyleIndex);

    /**
     * Takes the same proto type that getAIInterpretationConfig returns, so a config can be read,
     * changed and written back.
     */
    boolean setAIInterpretationConfig(ConfInstInfo request, ConfAppProtos.AIInterpreterConfig config);

    /**
     * Picks the speaking language by index, unlike the id taken by
     * setAIInterpretationSpeakingLanguageWithLID.
     */
    boolean setAIInterpretationSpeakingLanguageWithIndex(ConfInstInfo request, int languageIndex);

    ConfAppProtos.AIInterpretationLanguageList getAIInterpretationSpeakingLanguageList(ConfInstInfo request);
}
