package us.zoom.zmsg.ptapp.jnibean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;

/** The engine's directory search results: the messenger shadow's contact whose jid the last search named, if any. */
@Implements(ZoomBuddySearchData.class)
public class ShadowZoomBuddySearchData {
    @Implementation
    protected int getBuddyCountImpl(long handle) {
        return ShadowZmMessengerNative.buddies.containsKey(ShadowZmMessengerNative.directorySearch) ? 1 : 0;
    }

    @Implementation
    protected long getBuddyAtImpl(long handle, int index) {
        return ShadowZmMessengerNative.handleOf(ShadowZmMessengerNative.buddies, ShadowZmMessengerNative.directorySearch);
    }
}
