/*
 * Implements a communication route that carries only its type. The device-id and address queries
 * report absence (false, -1, null), and equality and hashing go by type and exact class.
 */
package us.zoom.proguard;

import org.webrtc.audiomgr.common.ICommunicationRoute;

/** A route known only by its type (no device id, no address). */
public class SimpleCommunicationRoute implements ICommunicationRoute {

    protected final Type type;

    public SimpleCommunicationRoute(Type type) {
        // A null type falls back to DEFAULT_TYPE, so type is never null and hashCode cannot throw.
        this.type = type == null ? DEFAULT_TYPE : type;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public boolean hasDeviceId() {
        return false;
    }

    @Override
    public int getDeviceId() {
        return -1;
    }

    @Override
    public boolean hasAddress() {
        return false;
    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public String getDescription() {
        return "[type:" + type + "]";
    }

    @Override
    public boolean equals(Object o) {
        // Requiring the exact same class keeps a subclass instance from equaling a plain one of
        // the same type, so equals stays symmetric.
        return o instanceof SimpleCommunicationRoute && o.getClass() == getClass()
                && ((SimpleCommunicationRoute) o).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
