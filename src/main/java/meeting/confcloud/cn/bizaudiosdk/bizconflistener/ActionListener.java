package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

public interface ActionListener {
}
