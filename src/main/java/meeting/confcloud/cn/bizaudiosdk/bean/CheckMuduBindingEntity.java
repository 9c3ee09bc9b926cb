/*
 * A reply with a status and whether a binding exists.
 */
package meeting.confcloud.cn.bizaudiosdk.bean;

public class CheckMuduBindingEntity extends BeanStatus {
    private boolean isBinding;

    public boolean isBinding() {
        return isBinding;
    }
}
