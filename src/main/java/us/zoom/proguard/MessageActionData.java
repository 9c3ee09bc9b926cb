package us.zoom.proguard;

/** The data of a message action: the session it leads to. */
public class MessageActionData {
    private final String sessionId;

    public MessageActionData(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
