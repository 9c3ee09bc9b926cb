/*
 * Forwards every audio-session operation declared by AudioSessionBase to native code. Each public
 * override passes its arguments unchanged to a private native method with the same name plus an
 * Impl suffix, and returns that method's result. The Java side holds no state, so all validation,
 * threading rules and behaviour live in the native implementation. Calling any method before that
 * implementation is linked makes the JVM throw UnsatisfiedLinkError.
 */
package us.zoom.hybridsdk.host.internal.audio;

import us.zoom.proguard.AudioSessionBase;

public class ZMAudioSessionNative extends AudioSessionBase {
    @Override // us.zoom.proguard.AudioSessionBase
    public boolean canHostCohostUnmuteMeDirectly() {
        return canHostCohostUnmuteMeDirectlyImpl();
    }

    /**
     * Declared next to its wrapper rather than with the other natives below; where it sits has no
     * effect, because JNI binds by class, method name and signature.
     */
    private native boolean canHostCohostUnmuteMeDirectlyImpl();

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean notifyVolumeChanged(int i) {
        return notifyVolumeChangedImpl(i);
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean notifyAudioDevicePlugIn(int deviceType, String deviceName) {
        return notifyAudioDevicePlugInImpl(deviceType, deviceName);
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean notifyChipAECEnabled(boolean enabled) {
        return notifyChipAECEnabledImpl(enabled);
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean getLoudSpeakerStatus() {
        return getLoudSpeakerStatusImpl();
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean setSpkExternalVolume(int volume) {
        return setSpkExternalVolumeImpl(volume);
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean notifyAudioDevicePlugOut(int deviceType, String deviceName) {
        return notifyAudioDevicePlugOutImpl(deviceType, deviceName);
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean notifyHeadsetStatusChanged(boolean attachStatus) {
        return notifyHeadsetStatusChangedImpl(attachStatus);
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean notifyRouteTypeChange(int deviceType, String deviceName) {
        return notifyRouteTypeChangeImpl(deviceType, deviceName);
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean notifyIsTablet(boolean isTablet) {
        return notifyIsTabletImpl(isTablet);
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public int getSpkExternalVolume() {
        return getSpkExternalVolumeImpl();
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean isMicKeepOriInputEnabled() {
        return isMicKeepOriInputEnabledImpl();
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean setEnableMicKeepOriInput(boolean enabled) {
        return setEnableMicKeepOriInputImpl(enabled);
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean isMuteOnEntryOn() {
        return isMuteOnEntryOnImpl();
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public void setLoudSpeakerStatus(boolean isOn) {
        setLoudSpeakerStatusImpl(isOn);
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean isOriginalSoundChangable() {
        return isOriginalSoundChangableImpl();
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean setMuteOnEntry(boolean isOn) {
        return setMuteOnEntryImpl(isOn);
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean isUserNeedUnmuteAudioConsent() {
        return isUserNeedUnmuteAudioConsentImpl();
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean selectDefaultMicrophone() {
        return selectDefaultMicrophoneImpl();
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean setAECDetectMode() {
        return setAECDetectModeImpl();
    }

    @Override // us.zoom.proguard.AudioSessionBase
    public boolean unSelectMicrophone() {
        return unSelectMicrophoneImpl();
    }

    /**
     * These declarations must keep their exact names and parameter types, because JNI resolves
     * each one by class, name and signature. Renaming one breaks its link at the first call rather
     * than at load time.
     */
    private native boolean getLoudSpeakerStatusImpl();

    private native int getSpkExternalVolumeImpl();

    private native boolean isMicKeepOriInputEnabledImpl();

    private native boolean isMuteOnEntryOnImpl();

    private native boolean isOriginalSoundChangableImpl();

    private native boolean isUserNeedUnmuteAudioConsentImpl();

    private native boolean notifyAudioDevicePlugInImpl(int deviceType, String deviceName);

    private native boolean notifyAudioDevicePlugOutImpl(int deviceType, String deviceName);

    private native boolean notifyChipAECEnabledImpl(boolean enabled);

    private native boolean notifyHeadsetStatusChangedImpl(boolean attachStatus);

    private native boolean notifyIsTabletImpl(boolean isTablet);

    private native boolean notifyRouteTypeChangeImpl(int deviceType, String deviceName);

    private native boolean notifyVolumeChangedImpl(int i);

    private native boolean selectDefaultMicrophoneImpl();

    private native boolean setAECDetectModeImpl();

    private native boolean setEnableMicKeepOriInputImpl(boolean enabled);

    /**
     * This is the only setter whose native side returns int instead of boolean;
     * setLoudSpeakerStatus discards that result.
     */
    private native int setLoudSpeakerStatusImpl(boolean isOn);

    private native boolean setMuteOnEntryImpl(boolean isOn);

    private native boolean setSpkExternalVolumeImpl(int volume);

    private native boolean unSelectMicrophoneImpl();
}
