package us.zoom.proguard;

/** The conference audio session that the engine implements; the app asks and tells it through these calls. */
public abstract class AudioSessionBase {
    public abstract boolean canHostCohostUnmuteMeDirectly();

    public abstract boolean notifyVolumeChanged(int i);

    public abstract boolean notifyAudioDevicePlugIn(int i, String str);

    public abstract boolean notifyChipAECEnabled(boolean z);

    public abstract boolean getLoudSpeakerStatus();

    public abstract boolean setSpkExternalVolume(int i);

    public abstract boolean notifyAudioDevicePlugOut(int i, String str);

    public abstract boolean notifyHeadsetStatusChanged(boolean z);

    public abstract boolean notifyRouteTypeChange(int i, String str);

    public abstract boolean notifyIsTablet(boolean z);

    public abstract int getSpkExternalVolume();

    public abstract boolean isMicKeepOriInputEnabled();

    public abstract boolean setEnableMicKeepOriInput(boolean z);

    public abstract boolean isMuteOnEntryOn();

    public abstract void setLoudSpeakerStatus(boolean z);

    public abstract boolean isOriginalSoundChangable();

    public abstract boolean setMuteOnEntry(boolean z);

    public abstract boolean isUserNeedUnmuteAudioConsent();

    public abstract boolean selectDefaultMicrophone();

    public abstract boolean setAECDetectMode();

    public abstract boolean unSelectMicrophone();

}
