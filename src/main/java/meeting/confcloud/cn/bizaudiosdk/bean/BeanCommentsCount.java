/*
 * A reply giving a comment count and whether the event is a webinar.
 */
package meeting.confcloud.cn.bizaudiosdk.bean;

public class BeanCommentsCount extends BeanStatus {
    private int count;
    private boolean iswebinar;

    public int getCount() {
        return count;
    }

    public boolean isIswebinar() {
        return iswebinar;
    }
}
