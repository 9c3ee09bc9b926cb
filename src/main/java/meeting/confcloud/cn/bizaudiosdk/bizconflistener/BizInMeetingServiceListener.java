/*
 * Told the id of a user joining or leaving the meeting, boxed as Long.
 */
package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

public interface BizInMeetingServiceListener {
    void getMeetingUserJoin(Long userId);

    void getMeetingUserLeave(Long userId);
}
