package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A chat session of the native engine: its messages are read by the session's handle. */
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

    /** The session's message with this id, or null when the engine has none. */
    @Nullable
    public ZoomMessage getMessageById(@Nullable String messageId) {
        if (nativeHandle == 0 || messageId == null) {
            return null;
        }
        long handle = getMessageByIdImpl(nativeHandle, messageId);
        return handle == 0 ? null : new ZoomMessage(handle);
    }

    /** Whether the session is a chat with another platform's users (MIO). */
    public boolean isMioSession() {
        return nativeHandle != 0 && isMioSessionImpl(nativeHandle);
    }

    private native boolean isMioSessionImpl(long handle);

    private native long getMessageByIdImpl(long handle, String messageId);
}
