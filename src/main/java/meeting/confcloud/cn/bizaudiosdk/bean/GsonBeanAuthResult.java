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
        private int authId;
        private String token;

        public int getAuthId() {
            return authId;
        }

        public String getToken() {
            return token;
        }
    }
}
