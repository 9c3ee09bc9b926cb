/*
 * Exposes a meeting's AI interpretation and caption controls to Java by forwarding each call to a
 * matching private native method. Each public method first asks the SDK manager whether it is
 * initialized. If it is not, the method returns a fixed fallback (false, 0 or null) or simply
 * returns, and never touches native code. Otherwise the ConfInstInfo is encoded through
 * toRequestBytes and passed as the first native argument. Getters that yield protobuf messages
 * parse the returned bytes, and any exception during parsing becomes a logged error and null. No
 * state is shared between calls beyond the constant log tag.
 */
package us.zoom.component.sdk.meetingsdk.jni.aiinterpreter;

import com.belrozo.videobox.confapp.ConfAppProtos;

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr;
import us.zoom.proguard.ConfInstCodec;
import us.zoom.proguard.ConfInstInfo;
import us.zoom.proguard.IAIInterpreterNative;
import us.zoom.proguard.Logger2;

public class ZmAIInterpreterNative implements IAIInterpreterNative {
    /**
     * Tag passed to Logger2 for the parse-failure messages written by the message-returning
     * getters.
     */
    private static final String TAG = "ZmAIInterpreterNative";

    @Override
    public boolean enableCaptions(ConfInstInfo request, boolean withEffects) {
        // The ternary checks initialization before the request is encoded or native code is
        // reached. A false result can therefore mean either that the SDK is not initialized or
        // that the native call itself answered false.
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : enableCaptionsImpl(toRequestBytes(request), withEffects);
    }

    // Serializes the conference instance info for the native layer.
    private byte[] toRequestBytes(ConfInstInfo request) {
        // Every native call in this class receives the output of this single encoder, so any
        // change to the codec changes the bytes that all native methods get.
        return ConfInstCodec.INSTANCE.encode(request);
    }

    @Override
    public ConfAppProtos.AIInterpretationDataModel getAIInterpretationDataModel(ConfInstInfo request) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        // Catching Exception rather than only the protobuf parse exception means any runtime
        // exception during parsing also ends in a logged error and a null return. Callers must
        // therefore handle null both before initialization and after a bad native reply.
        try {
            return ConfAppProtos.AIInterpretationDataModel.parseFrom(getAIInterpretationDataModelImpl(toRequestBytes(request)));
        } catch (Exception e) {
            Logger2.error(TAG, "failed to parse AIInterpreterConfig");
            return null;
        }
    }

    @Override
    public boolean isAIInterpretationStarted(ConfInstInfo request) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : isAIInterpretationStartedImpl(toRequestBytes(request));
    }

    @Override
    public boolean isAIInterpretationReady(ConfInstInfo request) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : isAIInterpretationReadyImpl(toRequestBytes(request));
    }

    @Override
    public ConfAppProtos.AIInterpretationVoiceList getAIInterpretationVoiceStyleList(ConfInstInfo request) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        try {
            return ConfAppProtos.AIInterpretationVoiceList.parseFrom(getAIInterpretationVoiceStyleListImpl(toRequestBytes(request)));
        } catch (Exception e) {
            Logger2.error(TAG, "failed to parse AIInterpretationVoiceList");
            return null;
        }
    }

    @Override
    public ConfAppProtos.AIInterpreterConfig getAIInterpretationConfig(ConfInstInfo request) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        try {
            return ConfAppProtos.AIInterpreterConfig.parseFrom(getAIInterpretationConfigImpl(toRequestBytes(request)));
        } catch (Exception e) {
            Logger2.error(TAG, "failed to parse AIInterpreterConfig");
            return null;
        }
    }

    @Override
    public int getAIInterpretationUserCount(ConfInstInfo request) {
        // Returns 0 when not initialized, which callers cannot tell apart from a real count of
        // zero.
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? 0 : getAIInterpretationUserCountImpl(toRequestBytes(request));
    }

    @Override
    public ConfAppProtos.AIInterpretationLanguage getCurrentAISpeakingLanguage(ConfInstInfo request) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        try {
            return ConfAppProtos.AIInterpretationLanguage.parseFrom(getCurrentAISpeakingLanguageImpl(toRequestBytes(request)));
        } catch (Exception e) {
            Logger2.error(TAG, "failed to parse getCurrentAISpeakingLanguage");
            return null;
        }
    }

    @Override
    public void initAIInterpretationDataModel(ConfInstInfo request) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        // The method returns nothing, so a call made before initialization is skipped without any
        // signal to the caller.
        initAIInterpretationDataModelImpl(toRequestBytes(request));
    }

    @Override
    public boolean isMeetingAIInterpretationStarted(ConfInstInfo request) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : isMeetingAIInterpretationStartedImpl(toRequestBytes(request));
    }

    @Override
    public ConfAppProtos.AIInterpretationLanguage getCurrentAIInterpretationLanguage(ConfInstInfo request) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        try {
            return ConfAppProtos.AIInterpretationLanguage.parseFrom(getCurrentAIInterpretationLanguageImpl(toRequestBytes(request)));
        } catch (Exception e) {
            Logger2.error(TAG, "failed to parse AIInterpretationLanguage");
            return null;
        }
    }

    @Override
    public boolean stopAIInterpretation(ConfInstInfo request) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : stopAIInterpretationImpl(toRequestBytes(request));
    }

    @Override
    public boolean isMeetingAIInterpretationOnlyStartedByOthers(ConfInstInfo request) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : isMeetingAIInterpretationOnlyStartedByOthersImpl(toRequestBytes(request));
    }

    @Override
    public ConfAppProtos.AIInterpretationLanguageList getAIInterpretationLanguageList(ConfInstInfo request) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        try {
            return ConfAppProtos.AIInterpretationLanguageList.parseFrom(getAIInterpretationLanguageListImpl(toRequestBytes(request)));
        } catch (Exception e) {
            Logger2.error(TAG, "failed to parse AIInterpretationLanguageList");
            return null;
        }
    }

    @Override
    public boolean startAIInterpretation(ConfInstInfo request) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : startAIInterpretationImpl(toRequestBytes(request));
    }

    @Override
    public boolean setAIInterpretationVolume(ConfInstInfo request, float volume) {
        // No range check is made here; the float reaches native code exactly as the caller passed
        // it.
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : setAIInterpretationVolumeImpl(toRequestBytes(request), volume);
    }

    @Override
    public boolean setAIInterpretationSpeakingLanguageWithLID(ConfInstInfo request, int lid) {
        // The lid value is forwarded unchanged, with no validation on the Java side.
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : setAIInterpretationSpeakingLanguageWithLIDImpl(toRequestBytes(request), lid);
    }

    @Override
    public boolean setAIInterpretationLanguageIndex(ConfInstInfo request, int languageIndex) {
        // The index is not bounds-checked here; native code receives it as given.
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : setAIInterpretationLanguageIndexImpl(toRequestBytes(request), languageIndex);
    }

    @Override
    public boolean setAIInterpretationVoiceIndex(ConfInstInfo request, int voiceStyleIndex) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : setAIInterpretationVoiceIndexImpl(toRequestBytes(request), voiceStyleIndex);
    }

    @Override
    public boolean setAIInterpretationConfig(ConfInstInfo request, ConfAppProtos.AIInterpreterConfig config) {
        // Because the ternary only evaluates its second branch when initialized,
        // config.toByteArray() runs only after the check passes. A null config therefore throws
        // NullPointerException when initialized, but simply yields false when not.
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : setAIInterpretationConfigImpl(toRequestBytes(request), config.toByteArray());
    }

    @Override
    public boolean setAIInterpretationSpeakingLanguageWithIndex(ConfInstInfo request, int languageIndex) {
        // The speaking-language index is forwarded unchanged, with no bounds check on the Java
        // side.
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : setAIInterpretationSpeakingLanguageWithIndexImpl(toRequestBytes(request), languageIndex);
    }

    @Override
    public ConfAppProtos.AIInterpretationLanguageList getAIInterpretationSpeakingLanguageList(ConfInstInfo request) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        try {
            return ConfAppProtos.AIInterpretationLanguageList.parseFrom(getAIInterpretationSpeakingLanguageListImpl(toRequestBytes(request)));
        } catch (Exception e) {
            Logger2.error(TAG, "failed to parse getAIInterpretationSpeakingLanguageList");
            return null;
        }
    }

    /**
     * The native counterparts each take the encoded request as their first argument. Calling any
     * of them before the native library is bound throws UnsatisfiedLinkError, which the
     * initialization guard in the public wrappers does not catch.
     */
    private native boolean enableCaptionsImpl(byte[] requestBytes, boolean withEffects);

    /**
     * The byte[] results of these native getters are serialized protobuf messages, parsed by the
     * public wrappers into the matching ConfAppProtos type.
     */
    private native byte[] getAIInterpretationConfigImpl(byte[] requestBytes);

    private native byte[] getAIInterpretationDataModelImpl(byte[] requestBytes);

    private native byte[] getAIInterpretationLanguageListImpl(byte[] requestBytes);

    private native byte[] getAIInterpretationSpeakingLanguageListImpl(byte[] requestBytes);

    private native int getAIInterpretationUserCountImpl(byte[] requestBytes);

    private native byte[] getAIInterpretationVoiceStyleListImpl(byte[] requestBytes);

    private native byte[] getCurrentAIInterpretationLanguageImpl(byte[] requestBytes);

    private native byte[] getCurrentAISpeakingLanguageImpl(byte[] requestBytes);

    private native void initAIInterpretationDataModelImpl(byte[] requestBytes);

    private native boolean isAIInterpretationReadyImpl(byte[] requestBytes);

    private native boolean isAIInterpretationStartedImpl(byte[] requestBytes);

    private native boolean isMeetingAIInterpretationOnlyStartedByOthersImpl(byte[] requestBytes);

    private native boolean isMeetingAIInterpretationStartedImpl(byte[] requestBytes);

    /**
     * configBytes is the serialized AIInterpreterConfig produced by toByteArray in
     * setAIInterpretationConfig.
     */
    private native boolean setAIInterpretationConfigImpl(byte[] requestBytes, byte[] configBytes);

    private native boolean setAIInterpretationLanguageIndexImpl(byte[] requestBytes, int languageIndex);

    private native boolean setAIInterpretationSpeakingLanguageWithIndexImpl(byte[] requestBytes, int languageIndex);

    private native boolean setAIInterpretationSpeakingLanguageWithLIDImpl(byte[] requestBytes, int lid);

    private native boolean setAIInterpretationVoiceIndexImpl(byte[] requestBytes, int voiceStyleIndex);

    private native boolean setAIInterpretationVolumeImpl(byte[] requestBytes, float volume);

    private native boolean startAIInterpretationImpl(byte[] requestBytes);

    private native boolean stopAIInterpretationImpl(byte[] requestBytes);
}
