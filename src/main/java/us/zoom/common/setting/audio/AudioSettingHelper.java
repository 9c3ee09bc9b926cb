package us.zoom.common.setting.audio;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.pm.PackageManager;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.storage.PreferenceUtil;

/**
 * The client's audio settings: the audio profile used in meetings (1 auto background-noise
 * suppression, 2 original sound, 4 personalized audio isolation, "PAI") and the user's voice
 * profile that PAI needs. They are kept in the app's preferences.
 */
public class AudioSettingHelper {
    private static final String KEY_AUDIO_PROFILE = "audio_profile_type";
    private static final String KEY_PAI_DATA = "audio_pai_voice_profile_saved";

    private static final AudioSettingHelper INSTANCE = new AudioSettingHelper();

    /** The account's audio-profile policy: the profile it sets and whether users may change it. */
    public static class AudioProfileResult {
        private final int audio_profile;
        private final boolean is_mandatory;

        public AudioProfileResult(int audioProfile, boolean isMandatory) {
            this.audio_profile = audioProfile;
            this.is_mandatory = isMandatory;
        }

        public int getAudio_profile() {
            return audio_profile;
        }

        public boolean isIs_mandatory() {
            return is_mandatory;
        }
    }

    public static AudioSettingHelper getInstance() {
        return INSTANCE;
    }

    @Nullable
    private AudioProfileResult audioProfileResult;

    /** The account's policy as the web settings gave it; null while the account sets none. */
    @Nullable
    public AudioProfileResult getAudioProfileResult() {
        return audioProfileResult;
    }

    public void setAudioProfileResult(@Nullable AudioProfileResult result) {
        audioProfileResult = result;
    }

    /** The selected profile: a mandatory policy's profile, else the user's choice (auto, 1, by default). */
    public int getAudioProfileType() {
        if (audioProfileResult != null && audioProfileResult.isIs_mandatory()) {
            return audioProfileResult.getAudio_profile();
        }
        return PreferenceUtil.readIntValue(KEY_AUDIO_PROFILE, 1);
    }

    public void setAudioProfileType(int type) {
        PreferenceUtil.saveIntValue(KEY_AUDIO_PROFILE, type);
    }

    /** Whether the user's voice profile for PAI is recorded. */
    public boolean hasPAIData() {
        return PreferenceUtil.readBooleanValue(KEY_PAI_DATA, false);
    }

    public void savePAIData() {
        PreferenceUtil.saveBooleanValue(KEY_PAI_DATA, true);
    }

    /** Deletes the voice profile; PAI then can't be the selected profile. */
    public boolean deletePAIData() {
        if (!hasPAIData()) {
            return false;
        }
        PreferenceUtil.saveBooleanValue(KEY_PAI_DATA, false);
        if (getAudioProfileType() == 4) {
            setAudioProfileType(1);
        }
        return true;
    }

    /** The microphone modes the meeting's settings switch between: each selects its profile. */
    public void switchToStandardMode() {
        setAudioProfileType(1);
    }

    public void switchToVoiceIsolationMode() {
        setAudioProfileType(4);
    }

    public void switchToWideBandMode() {
        setAudioProfileType(2);
    }

    /** PAI can be used: the voice profile is recorded and the device has a microphone (and, if asked, the cores). */
    public boolean isPAIEnabled(boolean checkCapable) {
        return hasPAIData() && isDeviceSupportPAI() && (!checkCapable || isPAICapable());
    }

    /** PAI records and listens through the device's microphone. */
    public boolean isDeviceSupportPAI() {
        Context context = ZmBaseApplication.getAppContext();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    /** PAI filters the voice on the device while it talks: it needs more than one processor core. */
    public boolean isPAICapable() {
        return Runtime.getRuntime().availableProcessors() >= 2;
    }
}
