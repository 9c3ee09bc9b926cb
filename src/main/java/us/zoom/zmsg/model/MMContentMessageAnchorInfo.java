package us.zoom.zmsg.model;

import java.io.Serializable;

/** The message a chat page opens at (from a search or a link): its session and message. */
public class MMContentMessageAnchorInfo implements Serializable {
    private final String sessionId;
    private final String msgGuid;

    public MMContentMessageAnchorInfo(String sessionId, String msgGuid) {
        this.sessionId = sessionId;
        this.msgGuid = msgGuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMsgGuid() {
        return msgGuid;
    }
}
