package us.zoom.proguard;

import java.util.UUID;

/**
 * A reply to a chat message sent from a notification while the chat engine is not connected:
 * what the offline-message server needs to post it into the session.
 */
public class OfflineMsgIQ {
    private final String senderId;
    private final String toJid;
    private final String body;
    private final String targetSessionId;
    private final String atInfo;
    private final String extInfo;
    private final int msgType;
    private final String threadId;
    private final long threadTime;
    private final String threadSender;
    private final String msgGuid;
    private final String msgId = UUID.randomUUID().toString();
    private String clientMsgId;
    private long msgTime;
    private long msgOptions;
    private String tag;

    public OfflineMsgIQ(String senderId, String toJid, String body, String targetSessionId, String atInfo,
            String extInfo, int msgType, String threadId, long threadTime, String threadSender, String msgGuid) {
        this.senderId = senderId == null ? "" : senderId;
        this.toJid = toJid;
        this.body = body == null ? "" : body;
        this.targetSessionId = targetSessionId == null ? "" : targetSessionId;
        this.atInfo = atInfo;
        this.extInfo = extInfo;
        this.msgType = msgType;
        this.threadId = threadId;
        this.threadTime = threadTime;
        this.threadSender = threadSender;
        this.msgGuid = msgGuid;
    }

    /** A reply with no thread: a meeting reminder's, whose sender's name and picture go as its at- and extra info. */
    public OfflineMsgIQ(String senderId, String toJid, String body, String targetSessionId, String atInfo,
            String extInfo, int msgType) {
        this(senderId, toJid, body, targetSessionId, atInfo, extInfo, msgType, null, 0, null, null);
    }

    private String extra;

    /** The reminder's extra data the reply belongs to. */
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }

    /** The id the reply is known by on this device until the server gives it one. */
    public String getLocalId() { return msgId; }

    public String getSenderId() { return senderId; }
    public String getToJid() { return toJid; }
    public String getBody() { return body; }
    public String getTargetSessionId() { return targetSessionId; }
    public String getAtInfo() { return atInfo; }
    public String getExtInfo() { return extInfo; }
    public int getMsgType() { return msgType; }
    public String getThreadId() { return threadId; }
    public long getThreadTime() { return threadTime; }
    public String getThreadSender() { return threadSender; }
    public String getMsgGuid() { return msgGuid; }
    public String getMsgId() { return msgId; }
    public String getClientMsgId() { return clientMsgId; }
    public void setClientMsgId(String clientMsgId) { this.clientMsgId = clientMsgId; }
    public long getMsgTime() { return msgTime; }
    public void setMsgTime(long msgTime) { this.msgTime = msgTime; }
    public long getMsgOptions() { return msgOptions; }
    public void setMsgOptions(long msgOptions) { this.msgOptions = msgOptions; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
}
