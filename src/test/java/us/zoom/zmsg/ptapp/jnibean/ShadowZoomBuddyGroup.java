/*
 * Answers a contact group's native calls from ShadowZmMessengerNative's static tables. members()
 * maps the group handle back to its key in groups to get the member jids, and the count is that
 * list's size. A member at an index becomes its handle in buddies.
 */
package us.zoom.zmsg.ptapp.jnibean;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;

/** A contact group as the messenger shadow's groups hold it (its members' jids). */
@Implements(ZoomBuddyGroup.class)
public class ShadowZoomBuddyGroup {
    private static List<String> members(long handle) {
        return ShadowZmMessengerNative.groups.get(ShadowZmMessengerNative.keyAt(ShadowZmMessengerNative.groups, handle));
    }

    @Implementation
    protected int getBuddyCountImpl(long handle) {
        return members(handle).size();
    }

    @Implementation
    protected long getBuddyAtImpl(long handle, int index) {
        return ShadowZmMessengerNative.handleOf(ShadowZmMessengerNative.buddies, members(handle).get(index));
    }
}
