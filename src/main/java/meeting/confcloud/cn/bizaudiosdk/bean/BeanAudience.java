package meeting.confcloud.cn.bizaudiosdk.bean;

public class BeanAudience {
    private int status;
    private String message;
    private Object data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
