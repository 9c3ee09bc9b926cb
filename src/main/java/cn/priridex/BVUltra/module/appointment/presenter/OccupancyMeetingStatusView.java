/*
 * Declares what the room occupancy screen provides: the list update that
 * OccupancyMeetingStatusPresenter calls with the day's rooms, and the error text it shows on
 * failures.
 */
package cn.priridex.BVUltra.module.appointment.presenter;

import java.util.List;

import cn.priridex.BVUltra.model.Room;
import cn.priridex.BVUltra.module.common.BaseView;

/** Rooms and their meetings on a day. */
public interface OccupancyMeetingStatusView extends BaseView {
    void updateResult(String resultCode, int code, String resultMessage, int position);

    String getRequest_rooms_error();

    String getRequest_recomondList_error();

    void updateListView(List<Room> list);

    void finishWithoutResult();
}
