/*
 * Immutable pair of an output's type and product name. AudioDeviceManager builds one per type it
 * sees and wraps it in connect and disconnect events, whose getters read straight through to it.
 */
package us.zoom.proguard;

import us.zoom.hybridsdk.host.internal.audio.core.AudioDeviceType;

/** An audio output the call can use. */
public class AudioDevice {
    private final AudioDeviceType deviceType;
    private final String deviceName;

    public AudioDevice(AudioDeviceType deviceType, String deviceName) {
        this.deviceType = deviceType;
        this.deviceName = deviceName;
    }

    public AudioDeviceType getDeviceType() {
        return deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
