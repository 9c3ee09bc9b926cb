/*
 * Holds one operation's start time, taken when the object is built, its result code and a single
 * key/value parameter, and prints them as one log line.
 */
package us.zoom.proguard;

/** One timed chat operation (e.g. a send) as the client's performance log records it. */
public class PerformanceEvent {
    private final long startTime = System.currentTimeMillis();
    private long endTime;
    /**
     * Stays "0" until a code is set; setErrorCode and setResultCode write this same field, so the
     * later call wins.
     */
    private String errorCode = "0";
    private String paramKey = "";
    private String paramValue = "";
    private String messageType = "";

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setResultCode(String resultCode) {
        this.errorCode = resultCode;
    }

    /** How long the operation took (ms from its start). */
    public void setDuration(long duration) {
        // Built at 1000 ms, setDuration(250) gives endTime 1250, so toString shows took=250ms.
        this.endTime = startTime + duration;
    }

    @Override
    public String toString() {
        return "error=" + errorCode + " " + paramKey + "=" + paramValue + " type=" + messageType
                + " took=" + (endTime - startTime) + "ms";
    }
}
