package meeting.confcloud.cn.bizaudiosdk.activity.kotlin;

/** The concurrency entry of the meeting's "more" popup was clicked. */
public interface ClickButtonListener {
    void clickInMeetingButton();
}
