/*
 * A reply to an authorization request: besides the status, a nested data object carries a numeric
 * auth id and a token string.
 */
package meeting.confcloud.cn.bizaudiosdk.bean;

public class GsonBeanAuthResult extends BeanStatus {
    private DataBean data;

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
