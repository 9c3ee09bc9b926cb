/*
 * Receives an action's result code, an internal error code and a message.
 */
package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

public interface ActionListener {
    void onAction(int actionResultCode, long internalErrorCode, String message);
}
