package us.zoom.proguard;

/** The data of a message action: the session it leads to. */
public class MessageActionData {
    private final String sessionId;
    /** The message row the action came from, and the positions picked in it (the chat component's pages). */
    private MessageItem2 messageItem;
    private java.util.List<Integer> positions;

    public MessageActionData(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public MessageItem2 getMessageItem() {
        return messageItem;
    }

    public java.util.List<Integer> getPositions() {
        return positions;
    }
}
