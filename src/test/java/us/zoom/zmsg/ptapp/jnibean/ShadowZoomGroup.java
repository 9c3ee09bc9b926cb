/*
 * Answers channel calls from ShadowZmMessengerNative. A handle is mapped to its key in groups,
 * which is both the group ID and the way to its member jids, and the name filter joins those jids
 * with the display names in buddies.
 */
package us.zoom.zmsg.ptapp.jnibean;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;

/** The engine's groups as the messenger shadow holds them (by handle): channels, their members, found by name. */
@Implements(ZoomGroup.class)
public class ShadowZoomGroup {
    @Implementation
    protected boolean isRoomImpl(long handle) {
        return true;
    }

    @Implementation
    protected String getGroupIDImpl(long handle) {
        return ShadowZmMessengerNative.keyAt(ShadowZmMessengerNative.groups, handle);
    }

    @Implementation
    protected List<String> getMemberJidsImpl(long handle) {
        // A new list on each call, so a caller that changes the result leaves the group's members
        // in groups as they were.
        return new ArrayList<>(ShadowZmMessengerNative.groups.get(ShadowZmMessengerNative.keyAt(ShadowZmMessengerNative.groups, handle)));
    }

    @Implementation
    protected List<String> getGroupMembersByFilterImpl(long handle, String filter, int maxCount) {
        List<String> found = new ArrayList<>();
        for (String jid : getMemberJidsImpl(handle)) {
            String name = ShadowZmMessengerNative.buddies.get(jid);
            // Case-insensitive substring match on display names. Jids with no name in buddies are
            // skipped, and once maxCount matches are found, later members in member order are
            // dropped.
            if (name != null && name.toLowerCase().contains(filter.toLowerCase()) && found.size() < maxCount) {
                found.add(jid);
            }
        }
        return found;
    }
}
