package us.zoom.zmsg.ptapp.trigger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The engine's threads of messages and their emoji reactions, by the provider's handle. */
public class ThreadDataProvider {
    private final long nativeHandle;

    public ThreadDataProvider(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /** Adds my emoji to a message; the request id, or null/"" when nothing was sent. */
    @Nullable
    public String addEmojiForMessage(@NonNull String sessionId, @NonNull String messageId, @NonNull String emoji,
            @Nullable String emojiInfo, @Nullable String baseEmoji) {
        return addEmojiForMessageImpl(nativeHandle, sessionId, messageId, emoji, emojiInfo, baseEmoji);
    }

    /** Removes my emoji from a message; the request id, or null/"" when nothing was sent. */
    @Nullable
    public String removeEmojiForMessage(@NonNull String sessionId, @NonNull String messageId, @NonNull String emoji,
            @Nullable String emojiInfo, @Nullable String baseEmoji) {
        return removeEmojiForMessageImpl(nativeHandle, sessionId, messageId, emoji, emojiInfo, baseEmoji);
    }

    private native String addEmojiForMessageImpl(long handle, String sessionId, String messageId, String emoji,
            String emojiInfo, String baseEmoji);

    private native String removeEmojiForMessageImpl(long handle, String sessionId, String messageId, String emoji,
            String emojiInfo, String baseEmoji);

    /** The session's message [messageId] (a thread's root), or null when the engine has none. */
    @androidx.annotation.Nullable
    public us.zoom.zmsg.ptapp.jnibean.ZoomMessage getMessagePtr(@NonNull String sessionId, @androidx.annotation.Nullable String messageId) {
        if (messageId == null) {
            return null;
        }
        long handle = getMessagePtrImpl(nativeHandle, sessionId, messageId);
        return handle == 0 ? null : new us.zoom.zmsg.ptapp.jnibean.ZoomMessage(handle);
    }

    private native long getMessagePtrImpl(long handle, String sessionId, String messageId);

    /** The key the engine keeps an emoji's reactions under. */
    @Nullable
    public String getEmojiStrKey(@Nullable String emoji) {
        return emoji == null ? null : getEmojiStrKeyImpl(nativeHandle, emoji);
    }

    private native String getEmojiStrKeyImpl(long handle, String emoji);
}
