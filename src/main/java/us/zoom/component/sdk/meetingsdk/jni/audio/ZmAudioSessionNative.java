/*
 * Bridges audio session control, speaker and microphone settings and device-change notifications
 * to native code. Each public method checks SDK initialization first. When that fails it returns a
 * fallback (0, false, 0.0f, Boolean.FALSE or an empty string) or simply returns. Otherwise it
 * encodes the ConfInstInfo and calls the matching native method. The three device notifications
 * (plug-in, plug-out and route change) also replace a null or empty device name with a placeholder
 * and remap the device type through toDeviceType before logging and forwarding. No fields hold
 * state, so calls do not depend on one another.
 */
package us.zoom.component.sdk.meetingsdk.jni.audio;

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr;
import us.zoom.proguard.ConfInstCodec;
import us.zoom.proguard.ConfInstInfo;
import us.zoom.proguard.IAudioSessionNative;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringUtils;

/**
 * No log tag field is declared; the notification methods pass the class name as a string literal
 * to Logger2.
 */
public class ZmAudioSessionNative implements IAudioSessionNative {
    // Serializes the conference instance info for the native layer.
    private byte[] toRequestBytes(ConfInstInfo request) {
        // Every native call here receives the output of this single encoder, so changing the codec
        // changes the bytes that all native methods get.
        return ConfInstCodec.INSTANCE.encode(request);
    }

    @Override
    public int getAudioSessionType(ConfInstInfo request) {
        // The fallback 0 is returned before initialization and cannot be told apart from a native
        // result of 0.
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? 0 : getAudioSessionTypeImpl(toRequestBytes(request));
    }

    @Override
    public void setMuteOnEntry(ConfInstInfo request, boolean isOn) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        setMuteOnEntryImpl(toRequestBytes(request), isOn);
    }

    @Override
    public int startPlayout(ConfInstInfo request) {
        // The int results of startPlayout, setLoudSpeakerStatus and stopPlayout also fall back to
        // 0 when not initialized.
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? 0 : startPlayoutImpl(toRequestBytes(request));
    }

    @Override
    public boolean canHostCohostUnmuteMeDirectly(ConfInstInfo request) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : canHostCohostUnmuteMeDirectlyImpl(toRequestBytes(request));
    }

    @Override
    public int setLoudSpeakerStatus(ConfInstInfo request, boolean isOn) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? 0 : setLoudSpeakerStatusImpl(toRequestBytes(request), isOn);
    }

    @Override
    public boolean turnOnOffAudioSession(ConfInstInfo request, boolean isStart) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : turnOnOffAudioSessionImpl(toRequestBytes(request), isStart);
    }

    @Override
    public void unSelectMicrophone(ConfInstInfo request) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        unSelectMicrophoneImpl(toRequestBytes(request));
    }

    @Override
    public boolean notifyIsTablet(ConfInstInfo request, boolean isTablet) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : notifyIsTabletImpl(toRequestBytes(request), isTablet);
    }

    @Override
    public boolean isMuteOnEntryOn(ConfInstInfo request) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : isMuteOnEntryOnImpl(toRequestBytes(request));
    }

    @Override
    public boolean getLoudSpeakerStatus(ConfInstInfo request) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : getLoudSpeakerStatusImpl(toRequestBytes(request));
    }

    @Override
    public boolean stopAudio(ConfInstInfo request) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : stopAudioImpl(toRequestBytes(request));
    }

    @Override
    public boolean isPlaySoundWhenMuteChangeEnabled(ConfInstInfo request) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : isPlaySoundWhenMuteChangeEnabledImpl(toRequestBytes(request));
    }

    @Override
    public Object isMicKeepOriInputEnabled(ConfInstInfo request) {
        // The return type is Object, and the native result is returned without any cast or check.
        // Before initialization the result is Boolean.FALSE, so a caller that casts to Boolean
        // gets false in that case.
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? Boolean.FALSE : isMicKeepOriInputEnabledImpl(toRequestBytes(request));
    }

    @Override
    public int stopPlayout(ConfInstInfo request) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? 0 : stopPlayoutImpl(toRequestBytes(request));
    }

    @Override
    public boolean startAudio(ConfInstInfo request) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : startAudioImpl(toRequestBytes(request));
    }

    @Override
    public boolean selectDefaultMicrophone(ConfInstInfo request) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : selectDefaultMicrophoneImpl(toRequestBytes(request));
    }

    @Override
    public boolean notifyVolumeChanged(ConfInstInfo request, boolean isMute, int uid) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : notifyVolumeChangedImpl(toRequestBytes(request), isMute, uid);
    }

    @Override
    public boolean setIsEnableSpeakerDiarization(ConfInstInfo request, boolean enabled) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : setIsEnableSpeakerDiarizationImpl(toRequestBytes(request), enabled);
    }

    @Override
    public void setAECDetectMode(ConfInstInfo request) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        setAECDetectModeImpl(toRequestBytes(request));
    }

    @Override
    public boolean notifyChipAECEnabled(ConfInstInfo request, boolean enabled) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : notifyChipAECEnabledImpl(toRequestBytes(request), enabled);
    }

    @Override
    public boolean notifyHeadsetStatusChanged(ConfInstInfo request, boolean attachStatus) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : notifyHeadsetStatusChangedImpl(toRequestBytes(request), attachStatus);
    }

    @Override
    public float getSpkExternalVolume(ConfInstInfo request) {
        // A volume of 0.0f is returned before initialization, the same as a real zero volume from
        // native code.
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? 0.0f : getSpkExternalVolumeImpl(toRequestBytes(request));
    }

    @Override
    public Object isOriginalSoundChangable(ConfInstInfo request) {
        // Like isMicKeepOriInputEnabled, this returns Boolean.FALSE as an Object when not
        // initialized, and otherwise passes the native Object through unchanged.
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? Boolean.FALSE : isOriginalSoundChangableImpl(toRequestBytes(request));
    }

    @Override
    public boolean setEnableMicKeepOriInput(ConfInstInfo request, boolean permitted) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : setEnableMicKeepOriInputImpl(toRequestBytes(request), permitted);
    }

    @Override
    public boolean isAudioPlanSuspended(ConfInstInfo request) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : isAudioPlanSuspendedImpl(toRequestBytes(request));
    }

    @Override
    public boolean setSpeakerDiarizationOfflineClustering(ConfInstInfo request, boolean enabled) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : setSpeakerDiarizationOfflineClusteringImpl(toRequestBytes(request), enabled);
    }

    @Override
    public boolean isUserNeedUnmuteAudioConsent(ConfInstInfo request, long uid) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : isUserNeedUnmuteAudioConsentImpl(toRequestBytes(request), uid);
    }

    @Override
    public boolean notifyAudioDevicePlugOut(ConfInstInfo request, int deviceType, String deviceName) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        // The placeholder ensures native code and the log line never receive a null or empty name.
        // For example, a null deviceName with deviceType 2 logs "notifyAudioDevicePlugOut(6),
        // deviceName = unKnown" and forwards 6 and "unKnown".
        if (StringUtils.isEmptyOrNull(deviceName)) {
            deviceName = "unKnown";
        }
        // The value that is logged and forwarded is the remapped type, not the caller's
        // deviceType, so log output shows the mapped number.
        int deviceTypeInt = toDeviceType(deviceType);
        Logger2.info("ZmAudioSessionNative", "notifyAudioDevicePlugOut(" + deviceTypeInt + "), deviceName = " + deviceName);
        return notifyAudioDevicePlugOutImpl(toRequestBytes(request), deviceTypeInt, deviceName);
    }

    @Override
    public boolean notifyRouteTypeChange(ConfInstInfo request, int deviceType, String deviceName) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        // This uses the same placeholder rule as the plug-in and plug-out notifications; the
        // remapped value is passed as the native routeType argument.
        if (StringUtils.isEmptyOrNull(deviceName)) {
            deviceName = "unKnown";
        }
        int deviceTypeInt = toDeviceType(deviceType);
        Logger2.info("ZmAudioSessionNative", "notifyRouteTypeChange(" + deviceTypeInt + "), deviceName = " + deviceName);
        return notifyRouteTypeChangeImpl(toRequestBytes(request), deviceTypeInt, deviceName);
    }

    @Override
    public boolean setSpkExternalVolume(ConfInstInfo request, float volume) {
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : setSpkExternalVolumeImpl(toRequestBytes(request), volume);
    }

    @Override
    public void playSelectedSpk(ConfInstInfo request, int deviceId) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        playSelectedSpkImpl(toRequestBytes(request), deviceId);
    }

    @Override
    public void setPlaySoundWhenMuteChangeEnabled(ConfInstInfo request, boolean isOn) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        setPlaySoundWhenMuteChangeEnabledImpl(toRequestBytes(request), isOn);
    }

    @Override
    public boolean setAndroidAudioDeviceGuid(ConfInstInfo request, String deviceGuid) {
        // Unlike the device-name notifications, deviceGuid gets no null or empty substitution and
        // reaches native code as given.
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? false : setAndroidAudioDeviceGuidImpl(toRequestBytes(request), deviceGuid);
    }

    @Override
    public boolean notifyAudioDevicePlugIn(ConfInstInfo request, int deviceType, String deviceName) {
        if (!ZmMeetingSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        // Applies the same null-or-empty name substitution and type remapping as
        // notifyAudioDevicePlugOut before the native call.
        if (StringUtils.isEmptyOrNull(deviceName)) {
            deviceName = "unKnown";
        }
        int deviceTypeInt = toDeviceType(deviceType);
        Logger2.info("ZmAudioSessionNative", "notifyAudioDevicePlugIn(" + deviceTypeInt + "), deviceName = " + deviceName);
        return notifyAudioDevicePlugInImpl(toRequestBytes(request), deviceTypeInt, deviceName);
    }

    @Override
    public String getAudioPlanNoticeInfo(ConfInstInfo request) {
        // The fallback is an empty string rather than null, so a caller can use the result
        // directly when not initialized.
        return !ZmMeetingSDKMgr.INSTANCE.isInitialized() ? "" : getAudioPlanNoticeInfoImpl(toRequestBytes(request));
    }

    // Maps the platform audio device type to the native layer's device type.
    private int toDeviceType(int deviceType) {
        // Traced mapping: 0 becomes 4, 2 becomes 6 and 3 becomes 1. The values 1 and 4, and every
        // other value including negatives, become 5. Because cases 1 and 4 share the default
        // branch, removing those two labels would not change any result.
        switch (deviceType) {
            case 0:
                return 4;
            case 1:
            case 4:
            default:
                return 5;
            case 2:
                return 6;
            case 3:
                return 1;
        }
    }

    /**
     * These native counterparts take the encoded request first. Calling one before the native
     * library is bound throws UnsatisfiedLinkError, which the initialization guard in the public
     * wrappers does not catch.
     */
    private native boolean canHostCohostUnmuteMeDirectlyImpl(byte[] requestBytes);

    private native String getAudioPlanNoticeInfoImpl(byte[] requestBytes);

    private native int getAudioSessionTypeImpl(byte[] requestBytes);

    private native boolean getLoudSpeakerStatusImpl(byte[] requestBytes);

    private native float getSpkExternalVolumeImpl(byte[] requestBytes);

    private native boolean isAudioPlanSuspendedImpl(byte[] requestBytes);

    /**
     * Declared to return Object, so the public wrapper passes along whatever object native code
     * supplies.
     */
    private native Object isMicKeepOriInputEnabledImpl(byte[] requestBytes);

    private native boolean isMuteOnEntryOnImpl(byte[] requestBytes);

    private native Object isOriginalSoundChangableImpl(byte[] requestBytes);

    private native boolean isPlaySoundWhenMuteChangeEnabledImpl(byte[] requestBytes);

    private native boolean isUserNeedUnmuteAudioConsentImpl(byte[] requestBytes, long uid);

    private native boolean notifyAudioDevicePlugInImpl(byte[] requestBytes, int deviceType, String deviceName);

    private native boolean notifyAudioDevicePlugOutImpl(byte[] requestBytes, int deviceType, String deviceName);

    private native boolean notifyChipAECEnabledImpl(byte[] requestBytes, boolean canAec);

    private native boolean notifyHeadsetStatusChangedImpl(byte[] requestBytes, boolean attachStatus);

    private native boolean notifyIsTabletImpl(byte[] requestBytes, boolean isTablet);

    private native boolean notifyRouteTypeChangeImpl(byte[] requestBytes, int routeType, String deviceName);

    private native boolean notifyVolumeChangedImpl(byte[] requestBytes, boolean isMute, int volume);

    private native void playSelectedSpkImpl(byte[] requestBytes, int speakerIndex);

    private native boolean selectDefaultMicrophoneImpl(byte[] requestBytes);

    private native void setAECDetectModeImpl(byte[] requestBytes);

    private native boolean setAndroidAudioDeviceGuidImpl(byte[] requestBytes, String deviceGuid);

    private native boolean setEnableMicKeepOriInputImpl(byte[] requestBytes, boolean permitted);

    private native boolean setIsEnableSpeakerDiarizationImpl(byte[] requestBytes, boolean enabled);

    /**
     * Unlike most setters here, this returns an int, and the public wrapper forwards it unchanged
     * when initialized.
     */
    private native int setLoudSpeakerStatusImpl(byte[] requestBytes, boolean enabled);

    private native void setMuteOnEntryImpl(byte[] requestBytes, boolean enabled);

    private native void setPlaySoundWhenMuteChangeEnabledImpl(byte[] requestBytes, boolean enabled);

    private native boolean setSpeakerDiarizationOfflineClusteringImpl(byte[] requestBytes, boolean enabled);

    private native boolean setSpkExternalVolumeImpl(byte[] requestBytes, float volume);

    private native boolean startAudioImpl(byte[] requestBytes);

    private native int startPlayoutImpl(byte[] requestBytes);

    private native boolean stopAudioImpl(byte[] requestBytes);

    private native int stopPlayoutImpl(byte[] requestBytes);

    /**
     * The isStart flag selects turning the session on or off in a single native entry point; the
     * wrapper adds no logic around it.
     */
    private native boolean turnOnOffAudioSessionImpl(byte[] requestBytes, boolean isStart);

    private native void unSelectMicrophoneImpl(byte[] requestBytes);
}
