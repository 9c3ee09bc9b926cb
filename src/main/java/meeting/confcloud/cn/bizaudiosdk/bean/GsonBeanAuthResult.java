package meeting.confcloud.cn.bizaudiosdk.bean;

public class GsonBeanAuthResult {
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
        private String authId;
        private String token;

        public String getAuthId() {
            return authId;
        }

        public String getToken() {
            return token;
        }
    }
}
