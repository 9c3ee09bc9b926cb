package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.Nullable;

/** A contact group of the engine's messenger (e.g. a VIP group): its name and its XMPP group id. */
public class ZoomBuddyGroup {
    @Nullable
    private final String name;
    @Nullable
    private final String xmppGroupID;

    public ZoomBuddyGroup(@Nullable String xmppGroupID, @Nullable String name) {
        this.xmppGroupID = xmppGroupID;
        this.name = name;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getXmppGroupID() {
        return xmppGroupID;
    }
}
