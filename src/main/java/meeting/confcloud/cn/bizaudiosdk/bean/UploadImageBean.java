package meeting.confcloud.cn.bizaudiosdk.bean;

public class UploadImageBean {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
