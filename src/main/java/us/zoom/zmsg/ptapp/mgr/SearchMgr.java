package us.zoom.zmsg.ptapp.mgr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

/** The engine's local search (by its handle): a search's answer comes through the IM sink (Indicate_LocalSearchContactResponse). */
public class SearchMgr {
    private final long nativeHandle;

    public SearchMgr(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /** Searches my contacts (and channels) as filter says; the request's id, or null / "" when none was sent. */
    @Nullable
    public String localSearchContact(@NonNull IMProtos.LocalSearchContactFilter filter) {
        return localSearchContactImpl(nativeHandle, filter.toByteArray());
    }

    /** Searches contacts on the server (e.g. for an @mention in a channel); the request's id, or null. */
    @Nullable
    public String exhaustiveSearchContact(@NonNull IMProtos.ExhaustiveContactSearchFilter filter) {
        return exhaustiveSearchContactImpl(nativeHandle, filter.toByteArray());
    }

    /** Searches a channel's members; the answer comes through the IM sink (Indicate_SearchChannelMemberResponse). */
    @Nullable
    public String searchChannelMember(@NonNull IMProtos.ChannelMemberSearchFilter filter) {
        return searchChannelMemberImpl(nativeHandle, filter.toByteArray());
    }

    /** Orders found channel members (jids with their roles) for an @mention of key, or null. */
    @Nullable
    public IMProtos.AtMentionSortedListInfo sortChannelMemberSearchResult(@Nullable String key, @Nullable String sessionId,
            @Nullable String rootJid, @NonNull java.util.List<String> jids, @NonNull int[] roles) {
        byte[] data = sortChannelMemberSearchResultImpl(nativeHandle, key, sessionId, rootJid, jids, roles);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.AtMentionSortedListInfo.parseFrom(data);
        } catch (us.google.protobuf.InvalidProtocolBufferException e) {
            return null;
        }
    }

    private native String localSearchContactImpl(long nativeHandle, byte[] filter);

    private native String exhaustiveSearchContactImpl(long nativeHandle, byte[] filter);

    private native String searchChannelMemberImpl(long nativeHandle, byte[] filter);

    private native byte[] sortChannelMemberSearchResultImpl(long nativeHandle, String key, String sessionId, String rootJid,
            java.util.List<String> jids, int[] roles);
}
