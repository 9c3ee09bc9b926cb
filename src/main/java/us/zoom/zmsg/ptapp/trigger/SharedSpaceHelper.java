package us.zoom.zmsg.ptapp.trigger;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

/** The engine's shared spaces (by the helper's handle): the channels of a space and their order. */
public class SharedSpaceHelper {
    private final long nativeHandle;

    public SharedSpaceHelper(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /** The channels of the shared space, or null when the engine has none for it. */
    @Nullable
    public IMProtos.SharedSpaceChannelListInfo getChannelsInSharedSpace(@Nullable String sharedSpaceId) {
        if (sharedSpaceId == null) {
            return null;
        }
        byte[] data = getChannelsInSharedSpaceImpl(nativeHandle, sharedSpaceId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.SharedSpaceChannelListInfo.parseFrom(data);
        } catch (us.google.protobuf.InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** How the space's channels are ordered: 1 as the chat list, 2 by name, other values as the engine gives them. */
    public int getChannelSortType(@Nullable String sharedSpaceId) {
        return sharedSpaceId == null ? 0 : getChannelSortTypeImpl(nativeHandle, sharedSpaceId);
    }

    /** Tells the engine no page shows the space's channels any more. */
    public void releaseSharedSpace(@Nullable String sharedSpaceId) {
        if (sharedSpaceId != null) {
            releaseSharedSpaceImpl(nativeHandle, sharedSpaceId);
        }
    }

    /** Whether shared spaces are on for the account. */
    public boolean isFeatureEnabled() {
        return isFeatureEnabledImpl(nativeHandle);
    }

    private native boolean isFeatureEnabledImpl(long handle);

    private native byte[] getChannelsInSharedSpaceImpl(long handle, String sharedSpaceId);

    private native int getChannelSortTypeImpl(long handle, String sharedSpaceId);

    private native void releaseSharedSpaceImpl(long handle, String sharedSpaceId);
}
