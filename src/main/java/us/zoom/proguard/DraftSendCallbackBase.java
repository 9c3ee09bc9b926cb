package us.zoom.proguard;

import androidx.annotation.Nullable;

/** Hears how a send from the chat input goes: started, then succeeded (a message or a comment) or failed. */
public interface DraftSendCallbackBase {
    void onSendStarted();

    void onSendSucceeded(@Nullable String sessionId, @Nullable String messageId);

    void onSendFailed(@Nullable String sessionId, @Nullable String messageId);

    void onSendSucceeded(@Nullable String sessionId, @Nullable String messageId, @Nullable String commentId);
}
