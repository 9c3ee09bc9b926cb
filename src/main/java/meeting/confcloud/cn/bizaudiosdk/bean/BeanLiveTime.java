/*
 * A reply wrapping the last start time, kept as a string inside a nested data object.
 */
package meeting.confcloud.cn.bizaudiosdk.bean;

public class BeanLiveTime extends BeanStatus {
    private DataBean data;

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
