package us.zoom.proguard;

import androidx.annotation.Nullable;

/** A chat message as the message list shows it. */
public class MessageItem {
    /** The message type the engine reports (e.g. 37 and 38: code snippets). */
    public int messageType;
    @Nullable
    public String sessionId;
    @Nullable
    public String messageId;
    /** The stream of an AI answer the message carries. */
    @Nullable
    public String streamId;
    /** The messenger of the module that shows the message. */
    public Messenger messenger;
    /** The sender's contact id and name. */
    @Nullable
    public String senderJid;
    @Nullable
    public String senderName;
    /** The id of the thread the message belongs to, for a comment; the message is a thread root when isThread. */
    @Nullable
    public String threadId;
    public boolean isComment;
    public boolean isThread;
    /** When the message was sent (ms). */
    public long serverTime;
    @Nullable
    private String messageBody;

    @Nullable
    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(@Nullable CharSequence body) {
        messageBody = body == null ? null : body.toString();
    }

    /** The AI's thought process while it streams its answer; null for other messages. */
    @Nullable
    public ThinkingProcess thinkingProcess;

    /** State of an AI thought process: status 1-2 thinking, 3 done, 5 stopped, 6 stopping, 1000+ failed. */
    public static class ThinkingProcess {
        public int status;
        public boolean needShowStop;
        @Nullable
        public String thinkingText;
        @Nullable
        public String requestId;
    }
}
