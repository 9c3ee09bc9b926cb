package us.zoom.zmsg.ptapp.jnibean;

/** The engine's chat apps (by its handle). */
public class ZoomChatBotList {
    private final long nativeHandle;

    public ZoomChatBotList(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /** Whether apps may be @mentioned too. */
    public boolean isMentionAppEnabled() {
        return isMentionAppEnabledImpl(nativeHandle);
    }

    private native boolean isMentionAppEnabledImpl(long handle);
}
