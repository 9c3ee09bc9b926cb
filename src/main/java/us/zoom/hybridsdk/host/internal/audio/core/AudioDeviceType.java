/*
 * Names four audio routes, each with a default display name and an int code, and maps codes back
 * to constants. It also splits the routes into a built-in pair (EARPIECE, SPEAKER) and an external
 * pair (WIRED_HEADSET, BLUETOOTH).
 */
package us.zoom.hybridsdk.host.internal.audio.core;

import us.zoom.proguard.StringUtils;

public enum AudioDeviceType {
    BLUETOOTH("Bluetooth", 3),
    WIRED_HEADSET("Wired Headset", 2),
    EARPIECE("Earpiece", 1),
    SPEAKER("Speaker", 0);

    /**
     * This field is mutable and process-wide, since each enum constant is a singleton: a value
     * stored via setDisplayName is seen by every user of that constant.
     */
    private String displayName;
    private final String name;
    private final int value;

    AudioDeviceType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Linear search over the four constants. A code outside 0 to 3, for example 4, throws
     * IllegalArgumentException instead of returning null.
     */
    public static AudioDeviceType fromValue(int value) {
        for (AudioDeviceType audioDeviceType : values()) {
            if (audioDeviceType.value == value) {
                return audioDeviceType;
            }
        }
        throw new IllegalArgumentException("Unknown device type value: " + value);
    }

    public String getDisplayName() {
        return StringUtils.isEmpty(this.displayName) ? this.name : this.displayName;
    }

    public int getValue() {
        return this.value;
    }

    public boolean isBuiltIn() {
        return this == EARPIECE || this == SPEAKER;
    }

    public boolean isExternal() {
        return this == WIRED_HEADSET || this == BLUETOOTH;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
