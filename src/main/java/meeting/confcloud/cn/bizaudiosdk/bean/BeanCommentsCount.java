package meeting.confcloud.cn.bizaudiosdk.bean;

public class BeanCommentsCount {
    private int status;
    private String message;
    private int count;
    private boolean iswebinar;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public boolean isIswebinar() {
        return iswebinar;
    }
}
