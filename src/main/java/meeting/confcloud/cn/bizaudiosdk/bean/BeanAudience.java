/*
 * A backend reply with a status plus an untyped data payload.
 */
package meeting.confcloud.cn.bizaudiosdk.bean;

public class BeanAudience extends BeanStatus {
    private Object data;

    public Object getData() {
        return data;
    }
}
