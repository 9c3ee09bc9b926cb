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

    /** The group's id, as the engine knows it. */
    @Nullable
    public String getGroupID() {
        return getGroupIDImpl(nativeHandle);
    }

    /** The group's name (a channel's name), or null when the engine gives none. */
    @Nullable
    public String getGroupName() {
        return getGroupNameImpl(nativeHandle);
    }

    private native String getGroupIDImpl(long handle);

    private native String getGroupNameImpl(long handle);

    private native boolean isPMCGroupImpl(long handle);

    private native boolean isPMCCanSendMessageImpl(long handle);

    private native int getPMCTypeImpl(long handle, boolean refresh);
}
