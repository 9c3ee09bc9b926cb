package us.zoom.zmsg.ptapp.mgr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.Collections;
import java.util.List;

/** The engine's mention groups (by its handle): named groups of contacts that one @mention reaches. */
public class MentionGroupMgr {
    private final long nativeHandle;

    public MentionGroupMgr(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /** Whether the jid is a mention group's id. */
    public boolean isMentionGroup(@Nullable String jid) {
        return jid != null && isMentionGroupImpl(nativeHandle, jid);
    }

    /** The group's name, id and member count, or null. */
    @Nullable
    public IMProtos.MentionGroupInfo getMentionGroupInfo(@Nullable String groupId) {
        byte[] data = groupId == null ? null : getMentionGroupInfoImpl(nativeHandle, groupId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.MentionGroupInfo.parseFrom(data);
        } catch (us.google.protobuf.InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** The group's members' jids. */
    @NonNull
    public List<String> getMentionGroupMembers(@Nullable String groupId) {
        List<String> members = groupId == null ? null : getMentionGroupMembersImpl(nativeHandle, groupId);
        return members == null ? Collections.emptyList() : members;
    }

    private native boolean isMentionGroupImpl(long handle, String jid);

    private native byte[] getMentionGroupInfoImpl(long handle, String groupId);

    private native List<String> getMentionGroupMembersImpl(long handle, String groupId);
}
