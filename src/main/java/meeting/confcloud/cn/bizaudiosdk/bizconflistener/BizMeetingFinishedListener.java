package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

/** A meeting the app started has ended (onMeetingFinished), or one is running (inMeetingStatus). */
public interface BizMeetingFinishedListener {
    void onMeetingFinished();

    void inMeetingStatus();
}
