package us.zoom.zmsg.ptapp.trigger;

import androidx.annotation.Nullable;

/** The engine's message-template module (AI answers streamed into messages), reached by its native handle. */
public class ZoomMessageTemplate {
    private final long nativeHandle;

    public ZoomMessageTemplate(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /** Asks the engine to stop streaming the answer of the request into the message. */
    public boolean stopStreaming(@Nullable String sessionId, @Nullable String messageId, @Nullable String requestId) {
        return stopStreamingImpl(nativeHandle, sessionId, messageId, requestId);
    }

    /** The text of a Markdown answer without its markup, or null. */
    @Nullable
    public String convertMarkdownToNormalText(@Nullable String markdown) {
        return convertMarkdownToNormalTextImpl(nativeHandle, markdown);
    }

    private native boolean stopStreamingImpl(long handle, String sessionId, String messageId, String requestId);

    private native String convertMarkdownToNormalTextImpl(long handle, String markdown);
}
