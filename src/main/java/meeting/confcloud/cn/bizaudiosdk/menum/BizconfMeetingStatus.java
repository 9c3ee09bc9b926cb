package meeting.confcloud.cn.bizaudiosdk.menum;

public class BizconfMeetingStatus {
}
