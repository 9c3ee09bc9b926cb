/*
 * Holds a contact-center call in two layers. The non-transient fields take their values from the
 * push JSON by name. The transient fields are skipped by Gson and filled in afterwards through
 * setters, so after parsing they are null or false until the push handler sets them.
 */
package us.zoom.core.data;

/** A contact-center call, as its push's JSON (read by Gson) describes it, plus what the push handler adds. */
public class CCICallInfo {
    /** The call's task, whose attributes are a JSON text. */
    public static class Task {
        /**
         * Snake-case names such as reservation_id and outbound_dial match the JSON keys as
         * written, since Gson matches fields by name by default.
         */
        private String reservation_id;
        private String attributes;
        /**
         * businessId is the only task field with a setter, so it can be filled in after parsing.
         */
        private String businessId;

        public String getReservation_id() { return reservation_id; }
        public String getAttributes() { return attributes; }
        public void setBusinessId(String businessId) { this.businessId = businessId; }
        public String getBusinessId() { return businessId; }
    }

    private String action;
    private String e123;
    private boolean outbound_dial;
    private Task task;
    /**
     * callRecvTs has no setter, so it keeps the JSON value, or 0 when the key is absent.
     */
    private long callRecvTs;
    private transient String extraInfo;
    private transient String taskSid;
    private transient String payload;
    private transient String fromName;
    private transient String fromLocation;
    private transient String fromQueue;
    private transient String toQueue;
    private transient String from;
    private transient boolean fromPush;

    public String getAction() { return action; }
    public String getE123() { return e123; }
    public boolean isOutboundDial() { return outbound_dial; }
    public Task getTask() { return task; }
    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
    public String getTaskSid() { return taskSid; }
    public void setTaskSid(String taskSid) { this.taskSid = taskSid; }
    public void setPayload(String payload) { this.payload = payload; }
    public String getFromName() { return fromName; }
    public void setFromName(String fromName) { this.fromName = fromName; }
    public void setFromLocation(String fromLocation) { this.fromLocation = fromLocation; }
    public void setFromQueue(String fromQueue) { this.fromQueue = fromQueue; }
    public void setToQueue(String toQueue) { this.toQueue = toQueue; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public void setFromPush(boolean fromPush) { this.fromPush = fromPush; }
}
