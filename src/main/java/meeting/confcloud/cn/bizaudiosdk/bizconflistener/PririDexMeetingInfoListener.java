/*
 * Receives meeting information as an integer type and a message.
 */
package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

public interface PririDexMeetingInfoListener {
    void meetingInformation(int type, String message);
}
