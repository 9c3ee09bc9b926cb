/*
 * Declares the native calls of a meeting's audio session: starting and stopping audio and playout,
 * choosing microphone and speaker, reporting device and route changes, and reading or setting
 * mute-on-entry, loudspeaker, volume and speaker diarization options. Every method takes a
 * ConfInstInfo as its first argument. Results come back in mixed forms: booleans for most calls,
 * ints for the session type, playout and the loudspeaker setter, and plain Object for two queries.
 */
package us.zoom.proguard;

/** Native calls of the meeting audio session; see ZmAudioSessionNative. */
public interface IAudioSessionNative {
    int getAudioSessionType(ConfInstInfo request);

    void setMuteOnEntry(ConfInstInfo request, boolean isOn);

    int startPlayout(ConfInstInfo request);

    boolean canHostCohostUnmuteMeDirectly(ConfInstInfo request);

    /**
     * Returns an int, while getLoudSpeakerStatus reads the state back as a boolean.
     */
    int setLoudSpeakerStatus(ConfInstInfo request, boolean isOn);

    boolean turnOnOffAudioSession(ConfInstInfo request, boolean isStart);

    void unSelectMicrophone(ConfInstInfo request);

    boolean notifyIsTablet(ConfInstInfo request, boolean isTablet);

    boolean isMuteOnEntryOn(ConfInstInfo request);

    boolean getLoudSpeakerStatus(ConfInstInfo request);

    boolean stopAudio(ConfInstInfo request);

    boolean isPlaySoundWhenMuteChangeEnabled(ConfInstInfo request);

    /**
     * Returns Object rather than boolean, so callers check its type before use.
     */
    Object isMicKeepOriInputEnabled(ConfInstInfo request);

    int stopPlayout(ConfInstInfo request);

    boolean startAudio(ConfInstInfo request);

    boolean selectDefaultMicrophone(ConfInstInfo request);

    boolean notifyVolumeChanged(ConfInstInfo request, boolean isMute, int uid);

    boolean setIsEnableSpeakerDiarization(ConfInstInfo request, boolean enabled);

    void setAECDetectMode(ConfInstInfo request);

    boolean notifyChipAECEnabled(ConfInstInfo request, boolean enabled);

    boolean notifyHeadsetStatusChanged(ConfInstInfo request, boolean attachStatus);

    float getSpkExternalVolume(ConfInstInfo request);

    Object isOriginalSoundChangable(ConfInstInfo request);

    boolean setEnableMicKeepOriInput(ConfInstInfo request, boolean permitted);

    boolean isAudioPlanSuspended(ConfInstInfo request);

    boolean setSpeakerDiarizationOfflineClustering(ConfInstInfo request, boolean enabled);

    boolean isUserNeedUnmuteAudioConsent(ConfInstInfo request, long uid);

    /**
     * Device changes pass a type code and a name; plug-in and plug-out are separate calls.
     */
    boolean notifyAudioDevicePlugOut(ConfInstInfo request, int deviceType, String deviceName);

    boolean notifyRouteTypeChange(ConfInstInfo request, int deviceType, String deviceName);

    boolean setSpkExternalVolume(ConfInstInfo request, float volume);

    void playSelectedSpk(ConfInstInfo request, int deviceId);

    void setPlaySoundWhenMuteChangeEnabled(ConfInstInfo request, boolean isOn);

    boolean setAndroidAudioDeviceGuid(ConfInstInfo request, String deviceGuid);

    boolean notifyAudioDevicePlugIn(ConfInstInfo request, int deviceType, String deviceName);

    String getAudioPlanNoticeInfo(ConfInstInfo request);
}
