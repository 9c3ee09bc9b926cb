package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

public class PririDexMeetingEndReasonListener {
}
