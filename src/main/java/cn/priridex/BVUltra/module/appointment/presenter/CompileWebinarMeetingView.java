package cn.priridex.BVUltra.module.appointment.presenter;

import java.util.List;

import cn.priridex.BVUltra.model.BvRoomsByConfNo;
import cn.priridex.BVUltra.model.InviteBvroomsBean;
import cn.priridex.BVUltra.module.common.BaseView;

/** The rooms invited to a meeting, and the rooms that could still be. */
public interface CompileWebinarMeetingView extends BaseView {
    void showWebinarMeeting(List<InviteBvroomsBean> lists);

    void deleteWebinar();

    void getBVRoomsByConfNo(List<BvRoomsByConfNo> lists);
}
