package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.model.MMZoomXMPPRoom;

/**
 * The engine's search of public channels (by its handle): a search's answer comes through PublicRoomSearchUIHolder,
 * then its channels are read here; joining one answers there too.
 */
public class ZoomPublicRoomSearchData {
    private final long nativeHandle;

    public ZoomPublicRoomSearchData(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /** Starts a search for keyword; false when the engine took none. */
    public boolean search(@NonNull String keyword) {
        return searchImpl(nativeHandle, keyword);
    }

    /** The channels the last search found. */
    public int getRoomCount() {
        return getRoomCountImpl(nativeHandle);
    }

    /** The found channel at index, or null. */
    @Nullable
    public MMZoomXMPPRoom getZoomXMPPRoomAt(int index) {
        String jid = getRoomJidAtImpl(nativeHandle, index);
        if (jid == null || jid.isEmpty()) {
            return null;
        }
        return new MMZoomXMPPRoom(jid, getRoomNameAtImpl(nativeHandle, index), isRoomJoinedAtImpl(nativeHandle, index));
    }

    /** Asks to join the channel jid; false when the request was not sent. */
    public boolean joinRoom(@NonNull String jid) {
        return joinRoomImpl(nativeHandle, jid);
    }

    public void cancelSearch() {
        cancelSearchImpl(nativeHandle);
    }

    private native boolean searchImpl(long handle, String keyword);

    private native int getRoomCountImpl(long handle);

    private native String getRoomJidAtImpl(long handle, int index);

    private native String getRoomNameAtImpl(long handle, int index);

    private native boolean isRoomJoinedAtImpl(long handle, int index);

    private native boolean joinRoomImpl(long handle, String jid);

    private native void cancelSearchImpl(long handle);
}
