package us.zoom.proguard;

/** A chat message the meeting received (the conference's CHAT_MESSAGES_RECEIVED command). */
public class ChatMessageEvent {
    public final String messageId;

    public ChatMessageEvent(String messageId) {
        this.messageId = messageId;
    }
}
