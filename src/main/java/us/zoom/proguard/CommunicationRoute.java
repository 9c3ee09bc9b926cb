/*
 * Models an audio output route tied to a device, with identity rules that equals and hashCode
 * share. A route holds a device id (NO_ID when built from an address alone), an optional address,
 * and a settable name and watch flag that take no part in identity. Routes must match in type.
 * Bluetooth routes with a non-empty address then compare by address, and all others compare by
 * device id.
 */
package us.zoom.proguard;

import java.util.Objects;

/**
 * A route backed by a device. A Bluetooth route with an address is the same route as another of its
 * type and address (the device id changes as the device reconnects); other routes are the same when
 * type and device id match.
 */
public class CommunicationRoute extends SimpleCommunicationRoute {

    /**
     * Marks a route built from an address alone, so hasDeviceId reports false for it.
     */
    private static final int NO_ID = -1;

    private final int deviceId;
    private final String address;
    private String name;
    private boolean wristWatch;

    public CommunicationRoute(Type type, int deviceId) {
        this(type, deviceId, null);
    }

    public CommunicationRoute(Type type, String address) {
        this(type, NO_ID, address);
    }

    public CommunicationRoute(Type type, int deviceId, String address) {
        super(type);
        this.deviceId = deviceId;
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setWristWatch(boolean wristWatch) {
        this.wristWatch = wristWatch;
    }

    public boolean isWristWatch() {
        return wristWatch;
    }

    @Override
    public boolean hasDeviceId() {
        return deviceId != NO_ID;
    }

    @Override
    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public boolean hasAddress() {
        return address != null && !address.isEmpty();
    }

    @Override
    public String getAddress() {
        return address;
    }

    /**
     * An empty address counts as absent, so such a Bluetooth route is keyed by device id instead.
     */
    private boolean keyedByAddress() {
        return isBluetooth() && hasAddress();
    }

    @Override
    public String getDescription() {
        return "[type:" + type + ", id:" + deviceId + ", address:" + address + ", name:" + name
                + (wristWatch ? ", watch" : "") + "]";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CommunicationRoute)) {
            return false;
        }
        CommunicationRoute other = (CommunicationRoute) o;
        // Both sides must use the same key, so a Bluetooth route with an address never equals one
        // without, even with equal ids.
        if (other.type != type || other.keyedByAddress() != keyedByAddress()) {
            return false;
        }
        return keyedByAddress() ? address.equals(other.address) : deviceId == other.deviceId;
    }

    @Override
    public int hashCode() {
        // Hashes the same key that equals compares, so two Bluetooth routes with address "A" but
        // ids 3 and 7 hash alike and are equal.
        return Objects.hash(type, keyedByAddress() ? address : deviceId);
    }
}
