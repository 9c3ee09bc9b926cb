package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

public class PririDexInMeetingServiceListener {
}
