/*
 * View contract for the add-rooms screen: it shows the party options, returns the chosen count and
 * reports the outcome.
 */
package cn.priridex.BVUltra.module.appointment.presenter;

import cn.priridex.BVUltra.module.common.BaseView;

import java.util.List;

public interface AddRoomsView extends BaseView {
    void setListView(List<String> list);
    String getRoomParties();
    public void addRoomsSuccess();
    public void addRoomsError();
    String getResponse_addroom_ok();
    String getResponse_addroom_fail();
}
