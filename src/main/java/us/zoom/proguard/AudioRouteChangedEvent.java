/*
 * Sent by AudioDeviceManager.checkRoute when the route changes to a non-null type. The previous
 * type can be null, as for the first route after none, and reason is "device added", "device
 * removed" or "selected".
 */
package us.zoom.proguard;

import us.zoom.hybridsdk.host.internal.audio.core.AudioDeviceType;

/** The call's audio moved from one output to another. */
public class AudioRouteChangedEvent {
    private final AudioDeviceType previousDeviceType;
    private final AudioDeviceType currentDeviceType;
    private final String reason;

    public AudioRouteChangedEvent(AudioDeviceType previousDeviceType, AudioDeviceType currentDeviceType, String reason) {
        this.previousDeviceType = previousDeviceType;
        this.currentDeviceType = currentDeviceType;
        this.reason = reason;
    }

    public AudioDeviceType getPreviousDeviceType() {
        return previousDeviceType;
    }

    public AudioDeviceType getCurrentDeviceType() {
        return currentDeviceType;
    }

    public String getReason() {
        return reason;
    }
}
