/*
 * Sent by AudioDeviceManager to the listeners registered for this class, once for each usable
 * output type that is added. Its getters read from the wrapped AudioDevice.
 */
package us.zoom.proguard;

import us.zoom.hybridsdk.host.internal.audio.core.AudioDeviceType;

/** An audio output was connected. */
public class AudioDeviceConnectedEvent {
    private final AudioDevice device;

    public AudioDeviceConnectedEvent(AudioDevice device) {
        this.device = device;
    }

    public AudioDeviceType getDeviceType() {
        return device.getDeviceType();
    }

    public String getDeviceName() {
        return device.getDeviceName();
    }
}
