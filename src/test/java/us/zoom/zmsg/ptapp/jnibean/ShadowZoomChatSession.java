package us.zoom.zmsg.ptapp.jnibean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The tests' one shadow of the engine's chat sessions (Robolectric mixes up two shadows of one class in a run):
 * a test sets what its sessions hold and calls reset() when done. Messages are read by handle: index + 1.
 */
@Implements(ZoomChatSession.class)
public class ShadowZoomChatSession {
    /** The handle getMessageById answers for a message ShadowZoomMessage doesn't hold (0: no such message). */
    public static long messageByIdHandle;
    public static boolean group;
    public static int messageCount;
    /** The messages the engine was asked to delete. */
    public static final java.util.List<String> deleted = new java.util.ArrayList<>();

    public static void reset() {
        messageByIdHandle = 0;
        group = false;
        messageCount = 0;
        deleted.clear();
    }

    @Implementation
    protected static long getMessageByIdImpl(long handle, String messageId) {
        long held = ShadowZoomMessage.handleOf(messageId);
        return held != 0 ? held : messageByIdHandle;
    }

    @Implementation
    protected static boolean isGroupImpl(long handle) {
        return group;
    }

    @Implementation
    protected static int getMessageCountImpl(long handle) {
        return messageCount;
    }

    @Implementation
    protected static long getMessageAtImpl(long handle, int index) {
        return index < messageCount ? index + 1L : 0L;
    }

    @Implementation
    protected static boolean deleteMessageImpl(long handle, String messageId) {
        return deleted.add(messageId);
    }
}
