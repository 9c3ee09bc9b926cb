package cn.priridex.BVUltra.common.app;

/** Values that live only as long as the process: the meeting number and name being joined. */
public class MemoryVariables {
    private static final MemoryVariables INSTANCE = new MemoryVariables();
    private String tempMeetingId = "";
    private String historyUserName = "";

    public static MemoryVariables getInstance() {
        return INSTANCE;
    }

    public String getTempMeetingId() {
        return tempMeetingId;
    }

    public void setTempMeetingId(String tempMeetingId) {
        this.tempMeetingId = tempMeetingId;
    }

    public String getHistoryUserName() {
        return historyUserName;
    }

    public void setHistoryUserName(String historyUserName) {
        this.historyUserName = historyUserName;
    }
}
