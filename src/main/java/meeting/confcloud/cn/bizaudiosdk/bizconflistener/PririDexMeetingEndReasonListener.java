/*
 * Receives the meeting end reason as a boxed Long code.
 */
package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

public interface PririDexMeetingEndReasonListener {
    void onMeetingEndReasonMsg(Long reason);
}
