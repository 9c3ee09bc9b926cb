package cn.priridex.BVUltra.module.appointment.presenter;

import java.util.ArrayList;

import cn.priridex.BVUltra.model.AvailableRoomsBean;
import cn.priridex.BVUltra.module.common.BaseView;

/** The room-size list of an instant meeting. */
public interface RoomsPartiesView extends BaseView {
    void setListView(ArrayList<AvailableRoomsBean.NumPartiesBean> newroomsList);
}
