package meeting.confcloud.cn.bizaudiosdk.bean;

/** A backend reply's status code and message. */
public class BeanStatus {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
