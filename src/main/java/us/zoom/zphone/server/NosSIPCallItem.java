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

    @Nullable public String getSid() { return sid; }
    public void setSid(@Nullable String sid) { this.sid = sid; }
    @Nullable public String getTraceId() { return traceId; }
    public void setTraceId(@Nullable String traceId) { this.traceId = traceId; }
    @Nullable public String getFrom() { return from; }
    public void setFrom(@Nullable String from) { this.from = from; }
    @Nullable public String getFromName() { return fromName; }
    public void setFromName(@Nullable String fromName) { this.fromName = fromName; }
    @Nullable public String getFromExtName() { return fromExtName; }
    public void setFromExtName(@Nullable String fromExtName) { this.fromExtName = fromExtName; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
