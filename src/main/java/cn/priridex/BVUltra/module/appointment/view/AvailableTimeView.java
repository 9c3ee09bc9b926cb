/*
 * Contract for the booking-time screens: the user's own meetings, rooms with their conferences,
 * and time strings for a list.
 */
package cn.priridex.BVUltra.module.appointment.view;

import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.Room;
import cn.priridex.BVUltra.module.common.BaseView;

import java.util.List;

/**
 * 获取可预约时间接口
 */

public interface AvailableTimeView extends BaseView {


    void getMyselfConfs(List<Meeting> meetings);

    void showRoomsAndConfs(List<Room> roomsAndConfs);

    void setListView(String[] times );

}
