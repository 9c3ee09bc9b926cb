package org.webrtc.audiomgr.common;

/**
 * An audio output route for calls: its type, and the device id and/or Bluetooth address that
 * identify the device behind it.
 */
public interface ICommunicationRoute {

    enum Type {
        USB_HEADSET,
        WIRED_HEADSET,
        BLUETOOTH_SCO,
        BLUETOOTH_AID,
        BLUETOOTH_LE,
        SPEAKER_PHONE,
        EARPIECE,
        UNKNOWN;

        public boolean isWired() {
            return this == USB_HEADSET || this == WIRED_HEADSET;
        }

        public boolean isBluetooth() {
            return this == BLUETOOTH_SCO || this == BLUETOOTH_AID || this == BLUETOOTH_LE;
        }

        public boolean isBuiltIn() {
            return this == SPEAKER_PHONE || this == EARPIECE;
        }

        public boolean isValid() {
            return this != UNKNOWN;
        }
    }

    Type DEFAULT_TYPE = Type.UNKNOWN;

    Type getType();

    boolean hasDeviceId();

    int getDeviceId();

    boolean hasAddress();

    String getAddress();

    String getDescription();

    default boolean isValid() {
        return getType() != null && getType().isValid();
    }

    default boolean isBluetooth() {
        return getType() != null && getType().isBluetooth();
    }

    default boolean isBluetoothSco() {
        return getType() == Type.BLUETOOTH_SCO;
    }

    /**
     * A Bluetooth route connects later, when the headset's audio link is up; the system broadcast
     * of that link, not the request, announces it.
     */
    default boolean isSilent() {
        return isBluetooth();
    }
}
