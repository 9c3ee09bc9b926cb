package meeting.confcloud.cn.bizaudiosdk.bean;

public class CheckMuduBindingEntity {
    private int status;
    private String message;
    private boolean isBinding;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isBinding() {
        return isBinding;
    }
}
