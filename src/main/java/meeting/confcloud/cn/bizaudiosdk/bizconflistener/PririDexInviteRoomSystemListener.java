package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

public class PririDexInviteRoomSystemListener {
}
