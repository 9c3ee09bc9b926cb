/*
 * Declares twenty-one abstract audio operations and holds no state or code of its own. Every
 * notify and set call except setLoudSpeakerStatus returns a boolean, and getSpkExternalVolume is
 * the only one that returns an int.
 */
package us.zoom.proguard;

/** The conference audio session that the engine implements; the app asks and tells it through these calls. */
public abstract class AudioSessionBase {
    public abstract boolean canHostCohostUnmuteMeDirectly();

    public abstract boolean notifyVolumeChanged(int i);

    /**
     * Takes the same (deviceType, deviceName) pair as notifyAudioDevicePlugOut and
     * notifyRouteTypeChange.
     */
    public abstract boolean notifyAudioDevicePlugIn(int deviceType, String deviceName);

    public abstract boolean notifyChipAECEnabled(boolean enabled);

    public abstract boolean getLoudSpeakerStatus();

    public abstract boolean setSpkExternalVolume(int volume);

    public abstract boolean notifyAudioDevicePlugOut(int deviceType, String deviceName);

    public abstract boolean notifyHeadsetStatusChanged(boolean attachStatus);

    public abstract boolean notifyRouteTypeChange(int deviceType, String deviceName);

    public abstract boolean notifyIsTablet(boolean isTablet);

    /**
     * This is the read side of setSpkExternalVolume, which takes the same int volume.
     */
    public abstract int getSpkExternalVolume();

    public abstract boolean isMicKeepOriInputEnabled();

    public abstract boolean setEnableMicKeepOriInput(boolean enabled);

    public abstract boolean isMuteOnEntryOn();

    /**
     * Unlike its getter getLoudSpeakerStatus, this returns nothing, so callers get no result from
     * it.
     */
    public abstract void setLoudSpeakerStatus(boolean isOn);

    public abstract boolean isOriginalSoundChangable();

    public abstract boolean setMuteOnEntry(boolean isOn);

    public abstract boolean isUserNeedUnmuteAudioConsent();

    public abstract boolean selectDefaultMicrophone();

    public abstract boolean setAECDetectMode();

    public abstract boolean unSelectMicrophone();

}
