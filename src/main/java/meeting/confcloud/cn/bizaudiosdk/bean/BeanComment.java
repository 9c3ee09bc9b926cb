/*
 * A backend reply with a list of comments, each holding the sender's username, the message text
 * and a date string. getData returns null if the list was never filled.
 */
package meeting.confcloud.cn.bizaudiosdk.bean;

import java.util.List;

public class BeanComment extends BeanStatus {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String message;
        private String dateformart;

        public String getUsername() {
            return username;
        }

        public String getMessage() {
            return message;
        }

        public String getDateformart() {
            return dateformart;
        }
    }
}
