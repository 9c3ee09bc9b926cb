package us.zoom.zphone.server;

import androidx.annotation.Nullable;

/** An incoming phone call as a push announces it: session id, trace (call) id, caller and time. */
public class NosSIPCallItem {
    @Nullable private String sid;
    @Nullable private String traceId;
    @Nullable private String from;
    @Nullable private String fromName;
    @Nullable private String fromExtName;
    private long timestamp;

    public String getSid() { return sid; }
    public void setSid(@Nullable String sid) { this.sid = sid; }
    public String getTraceId() { return traceId; }
    public void setTraceId(@Nullable String traceId) { this.traceId = traceId; }
    @Nullable public String getFrom() { return from; }
    public void setFrom(@Nullable String from) { this.from = from; }
    @Nullable public String getFromName() { return fromName; }
    public void setFromName(@Nullable String fromName) { this.fromName = fromName; }
    @Nullable public String getFromExtName() { return fromExtName; }
    public void setFromExtName(@Nullable String fromExtName) { this.fromExtName = fromExtName; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    // Cellular companion: a call that reached this phone over the cellular network through a relay
    // number, and the push's routing fields the reply to the server needs.
    private String crCallerNumber;
    private String crOutBoundDID;
    private String crRelayNumber;
    private int crRelayNumberType;
    private boolean needCrReply;
    private String set;
    private String siplb;
    private String serverId;

    public String getCrCallerNumber() { return crCallerNumber; }
    public void setCrCallerNumber(String crCallerNumber) { this.crCallerNumber = crCallerNumber; }
    public String getCrOutBoundDID() { return crOutBoundDID; }
    public void setCrOutBoundDID(String crOutBoundDID) { this.crOutBoundDID = crOutBoundDID; }
    public String getCrRelayNumber() { return crRelayNumber; }
    public void setCrRelayNumber(String crRelayNumber) { this.crRelayNumber = crRelayNumber; }
    public int getCrRelayNumberType() { return crRelayNumberType; }
    public void setCrRelayNumberType(int crRelayNumberType) { this.crRelayNumberType = crRelayNumberType; }
    /** Whether the server waits for this phone's reply to the push (cellular companion calls). */
    public boolean isNeedCrReply() { return needCrReply; }
    public void setNeedCrReply(boolean needCrReply) { this.needCrReply = needCrReply; }
    public String getSet() { return set; }
    public void setSet(String set) { this.set = set; }
    public String getSiplb() { return siplb; }
    public void setSiplb(String siplb) { this.siplb = siplb; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
}
