/*
 * Robolectric shadow that replaces SharedSpaceHelper's engine calls with static test data.
 * getChannelsInSharedSpaceImpl looks up the channel ids stored for a space id and returns them as
 * a serialized SharedSpaceChannelListInfo, or null for a space with no entry.
 * getChannelSortTypeImpl returns the single sortType for every space. Tests fill both fields
 * before launch and must clear them afterwards.
 */
package us.zoom.zimmsg.teamchat.sharedspaces;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.zmsg.ptapp.trigger.SharedSpaceHelper;

/** The engine's shared spaces for the shared-space tests: the channels a test puts in each space, and one order. */
@Implements(SharedSpaceHelper.class)
public class ShadowSharedSpaceHelper {
    /**
     * Keyed by shared space id; being static, entries outlive a test unless the test clears them.
     */
    public static final Map<String, List<String>> channels = new HashMap<>();
    public static int sortType;

    @Implementation
    protected byte[] getChannelsInSharedSpaceImpl(long handle, String sharedSpaceId) {
        // The handle is ignored; only the space id selects the list.
        List<String> ids = channels.get(sharedSpaceId);
        return ids == null ? null : IMProtos.SharedSpaceChannelListInfo.newBuilder()
                .setSharedSpaceID(sharedSpaceId).addAllChannelIDs(ids).build().toByteArray();
    }

    @Implementation
    protected int getChannelSortTypeImpl(long handle, String sharedSpaceId) {
        return sortType;
    }
}
