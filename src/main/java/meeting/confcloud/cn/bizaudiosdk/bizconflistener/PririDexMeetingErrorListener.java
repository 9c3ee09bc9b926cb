/*
 * Receives a meeting error as an integer code.
 */
package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

public interface PririDexMeetingErrorListener {
    void onMeetingErrorMsg(int errorCode);
}
