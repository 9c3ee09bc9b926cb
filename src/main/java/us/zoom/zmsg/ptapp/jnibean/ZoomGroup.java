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

    /** The members whose name matches the filter, at most maxCount. */
    @Nullable
    public java.util.List<String> getGroupMembersByFilter(@Nullable String filter, int maxCount) {
        return getGroupMembersByFilterImpl(nativeHandle, filter == null ? "" : filter, maxCount);
    }

    private native java.util.List<String> getGroupMembersByFilterImpl(long handle, String filter, int maxCount);

    public boolean amIGroupOwner() {
        return amIGroupOwnerImpl(nativeHandle);
    }

    public boolean amIGroupAdmin() {
        return amIGroupAdminImpl(nativeHandle);
    }

    public boolean amIGroupSubAdmin() {
        return amIGroupSubAdminImpl(nativeHandle);
    }

    /** Whether the group is a sub-chat of a meeting's chat. */
    public boolean isSubCmc() {
        return isSubCmcImpl(nativeHandle);
    }

    /** Whether I may @mention everyone in this sub-chat of a meeting's chat. */
    public boolean canIUseAtAllInSubCmc() {
        return canIUseAtAllInSubCmcImpl(nativeHandle);
    }

    /** Whether the group's messages are archived (an audit bot is a member). */
    public boolean isAudited() {
        return isAuditedImpl(nativeHandle);
    }

    /** Whether the group is an announcement (broadcast) channel. */
    public boolean isBroadcast() {
        return isBroadcastImpl(nativeHandle);
    }

    /** The group's settings (who may @mention everyone), or null. */
    @Nullable
    public com.belrozo.videobox.ptapp.IMProtos.zGroupProperty getGroupProperty() {
        byte[] data = getGroupPropertyImpl(nativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return com.belrozo.videobox.ptapp.IMProtos.zGroupProperty.parseFrom(data);
        } catch (us.google.protobuf.InvalidProtocolBufferException e) {
            return null;
        }
    }

    private native boolean amIGroupOwnerImpl(long handle);

    private native boolean amIGroupAdminImpl(long handle);

    private native boolean amIGroupSubAdminImpl(long handle);

    private native boolean isSubCmcImpl(long handle);

    private native boolean canIUseAtAllInSubCmcImpl(long handle);

    private native boolean isAuditedImpl(long handle);

    private native boolean isBroadcastImpl(long handle);

    private native byte[] getGroupPropertyImpl(long handle);

    /** Whether the group is large (its members are searched on the server, not listed). */
    public boolean isLargeGroup() {
        return isLargeGroupImpl(nativeHandle);
    }

    private native boolean isLargeGroupImpl(long handle);
}
