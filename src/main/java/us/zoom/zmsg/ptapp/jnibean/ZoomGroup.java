package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.Nullable;

/** A group chat or channel as the engine holds it (its handle). */
public class ZoomGroup {
    private final long nativeHandle;

    public ZoomGroup(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    /** Whether the group is a meeting's persistent chat (PMC). */
    public boolean isPMCGroup() {
        return isPMCGroupImpl(nativeHandle);
    }

    /** Whether I may post in this PMC group. */
    public boolean isPMCCanSendMessage() {
        return isPMCCanSendMessageImpl(nativeHandle);
    }

    /** The group's persistent meeting, or null when it has none (the engine gives no PMC type). */
    @Nullable
    public PersistentMeetingInfo getPersistentMeetingInfo(boolean refresh) {
        int pmcType = getPMCTypeImpl(nativeHandle, refresh);
        return pmcType < 0 ? null : new PersistentMeetingInfo(pmcType);
    }

    /** A group's persistent meeting: its PMC type (1: a meeting's own chat, whose messages are shorter). */
    public static class PersistentMeetingInfo {
        @Nullable
        private final Integer pmcType;

        public PersistentMeetingInfo(@Nullable Integer pmcType) {
            this.pmcType = pmcType;
        }

        @Nullable
        public Integer getPmcType() {
            return pmcType;
        }
    }

    /** Whether the group is a recurring meeting's persistent chat. */
    public boolean isPMCRecurring() {
        return isPMCRecurringImpl(nativeHandle);
    }

    /** Whether the group is a channel (a room), not a group chat. */
    public boolean isRoom() {
        return isRoomImpl(nativeHandle);
    }

    /** Whether the group is the general channel of a shared space. */
    public boolean isSharedSpaceGeneralChannel() {
        return isSharedSpaceGeneralChannelImpl(nativeHandle);
    }

    /** The group's id, as the engine knows it. */
    @Nullable
    public String getGroupID() {
        return getGroupIDImpl(nativeHandle);
    }

    /** The group's name (a channel's name), or null when the engine gives none. */
    public String getGroupName() {
        return getGroupNameImpl(nativeHandle);
    }

    /** The name the group is shown under: its name, or "" when it has none. */
    @androidx.annotation.NonNull
    public String getGroupDisplayName(@Nullable android.content.Context context) {
        String name = getGroupName();
        return name == null ? "" : name;
    }

    /** The channel's chosen icon, or null when it has none. */
    @Nullable
    public ChannelIconInfo getChannelIconInfo() {
        String id = getChannelIconIdImpl(nativeHandle);
        return id == null ? null : new ChannelIconInfo(getChannelIconTypeImpl(nativeHandle), id);
    }

    /** A channel's icon: its type (0: one of the set icons) and id. */
    public static class ChannelIconInfo {
        @Nullable
        private final Integer channelIconType;
        @Nullable
        private final String channelIconId;

        public ChannelIconInfo(@Nullable Integer channelIconType, @Nullable String channelIconId) {
            this.channelIconType = channelIconType;
            this.channelIconId = channelIconId;
        }

        @Nullable
        public Integer getChannelIconType() {
            return channelIconType;
        }

        @Nullable
        public String getChannelIconId() {
            return channelIconId;
        }
    }

    /** The JIDs of the group's members (empty: the engine has none). */
    @androidx.annotation.NonNull
    public java.util.List<String> getMemberJids() {
        java.util.List<String> jids = getMemberJidsImpl(nativeHandle);
        return jids == null ? new java.util.ArrayList<>() : jids;
    }

    private native java.util.List<String> getMemberJidsImpl(long handle);

    /** The group's end-to-end encrypted members that are online. */
    @Nullable
    public java.util.List<String> getE2EOnLineMembers() {
        return nativeHandle == 0 ? null : getE2EOnLineMembersImpl(nativeHandle);
    }

    private native java.util.List<String> getE2EOnLineMembersImpl(long handle);

    private native boolean isPMCRecurringImpl(long handle);

    private native boolean isRoomImpl(long handle);

    private native boolean isSharedSpaceGeneralChannelImpl(long handle);

    private native String getChannelIconIdImpl(long handle);

    private native int getChannelIconTypeImpl(long handle);

    private native String getGroupIDImpl(long handle);

    private native String getGroupNameImpl(long handle);

    private native boolean isPMCGroupImpl(long handle);

    private native boolean isPMCCanSendMessageImpl(long handle);

    private native int getPMCTypeImpl(long handle, boolean refresh);
}
