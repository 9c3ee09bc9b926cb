/*
 * Callbacks for the presenter: the room list for a conference number, and invite success or
 * failure dialogs.
 */
package cn.priridex.BVUltra.module.appointment.presenter;

import cn.priridex.BVUltra.model.BvRoomsByConfNo;
import cn.priridex.BVUltra.module.common.BaseView;

import java.util.List;

public interface SelectWebinarMeetingView extends BaseView {


    void showWebinarMeeting(List<BvRoomsByConfNo> roomList);

    void showSuccessDialog();

    void showFailDialog();
}
