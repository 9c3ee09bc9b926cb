package us.zoom.zmsg.ptapp.trigger;

import androidx.annotation.NonNull;

/** A chat session of the engine's messenger: its native handle and its id. */
public class ZoomChatSession {
    private final long nativeHandle;
    @NonNull
    private final String sessionId;

    public ZoomChatSession(long nativeHandle, @NonNull String sessionId) {
        this.nativeHandle = nativeHandle;
        this.sessionId = sessionId;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }
}
