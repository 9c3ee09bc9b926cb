package us.zoom.zmsg.ptapp.trigger;

import androidx.annotation.NonNull;

/** A chat session of the engine's messenger: its native handle and its id. */
public class ZoomChatSession extends us.zoom.zmsg.ptapp.jnibean.ZoomChatSession {
    public ZoomChatSession(long nativeHandle, @NonNull String sessionId) {
        super(nativeHandle, sessionId);
    }
}
