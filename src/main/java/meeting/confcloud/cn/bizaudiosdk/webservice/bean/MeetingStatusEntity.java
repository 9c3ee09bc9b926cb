package meeting.confcloud.cn.bizaudiosdk.webservice.bean;

public class MeetingStatusEntity {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
