package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.Nullable;

/** A contact group of the engine's messenger (e.g. a VIP group): its name and its XMPP group id. */
public class ZoomBuddyGroup {
    @Nullable
    private final String name;
    @Nullable
    private final String xmppGroupID;

    private final long nativeHandle;

    public ZoomBuddyGroup(@Nullable String xmppGroupID, @Nullable String name) {
        this.xmppGroupID = xmppGroupID;
        this.name = name;
        this.nativeHandle = 0;
    }

    /** The engine's group of the handle; its members are read through it. */
    public ZoomBuddyGroup(long nativeHandle) {
        this.xmppGroupID = null;
        this.name = null;
        this.nativeHandle = nativeHandle;
    }

    public int getBuddyCount() {
        return nativeHandle == 0 ? 0 : getBuddyCountImpl(nativeHandle);
    }

    /** The member at the index, or null. */
    @Nullable
    public ZoomBuddy getBuddyAt(int index) {
        long handle = nativeHandle == 0 ? 0 : getBuddyAtImpl(nativeHandle, index);
        return handle == 0 ? null : new ZoomBuddy(handle);
    }

    private native int getBuddyCountImpl(long handle);

    private native long getBuddyAtImpl(long handle, int index);

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getXmppGroupID() {
        return xmppGroupID;
    }
}
