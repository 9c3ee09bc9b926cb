package us.zoom.zphone.server;

import androidx.annotation.Nullable;

/** A push's cancel of a ringing phone call: which call (sid, trace id), the action and its time. */
public class NosCancelSIPCallItem {
    @Nullable private String sid;
    @Nullable private String traceId;
    @Nullable private String action;
    private long timestamp;

    @Nullable public String getSid() { return sid; }
    public void setSid(@Nullable String sid) { this.sid = sid; }
    @Nullable public String getTraceId() { return traceId; }
    public void setTraceId(@Nullable String traceId) { this.traceId = traceId; }
    @Nullable public String getAction() { return action; }
    public void setAction(@Nullable String action) { this.action = action; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
