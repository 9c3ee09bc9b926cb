package meeting.confcloud.cn.bizaudiosdk.activity.kotlin;

/** The calling entry of the meeting's "more" popup was clicked. */
public interface ClickInMeetingCalling {
    void clickInMeetingCallingButton();
}
