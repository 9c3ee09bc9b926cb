package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.ZMsgProtos;

/** What a chat page's input asks of its page: open a session or a message, quote a message into the input. */
public interface MessageInputCallback {
    /** The input produced a session id (a chosen chat) to go to. */
    void onInputTextReady(String text);

    void openMessageInSession(String sessionId, String messageId, String draft, long startTs, long endTs);

    void appendMessageToInput(@NonNull ZMsgProtos.MessageInput.Builder messageBuilder, String sessionId, String messageId);
}
