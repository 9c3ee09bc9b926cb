/*
 * A class with no members; it holds no state and no behaviour.
 */
package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

public class BizDialOutListener {
}
