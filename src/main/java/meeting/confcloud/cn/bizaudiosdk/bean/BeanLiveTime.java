package meeting.confcloud.cn.bizaudiosdk.bean;

public class BeanLiveTime {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String lastStartTime;

        public String getLastStartTime() {
            return lastStartTime;
        }
    }
}
