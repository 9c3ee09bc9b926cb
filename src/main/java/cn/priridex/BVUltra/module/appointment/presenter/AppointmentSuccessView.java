package cn.priridex.BVUltra.module.appointment.presenter;

import cn.priridex.BVUltra.model.BvRoomsByConfNo;
import cn.priridex.BVUltra.module.common.BaseView;

import java.util.List;

/**
 * View contract for the booking-success screen: it shows template text, toggles the BvRooms button
 * and offers the room dialog.
 */
public interface AppointmentSuccessView extends BaseView {
    void showAppointment(String child);
    void showBvroomsBtn(boolean bl);
    public void whetherShowBvroomsDialog(List<BvRoomsByConfNo> list);
}
