/*
 * Fetches the account's room sizes and, for a chosen time, which sizes are free, and gives either
 * list to the screen. Both requests are signed with getSignedRequestInfo and share one
 * HttpCallback class, which ignores the request id. Replies to 8 and 37 are read the same way, as
 * an AvailableRoomsBean whose numParties list goes to setListView. A loading dialog shows while
 * each request runs.
 */
package cn.priridex.BVUltra.module.appointment.presenter;

import android.content.Context;

import com.prj.sdk.util.DateUtil;

import java.util.Map;

import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.AvailableRoomsBean;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.module.common.BasePresenter;

/** The room sizes of the account (8), and which are free for a time (37). */
public class RoomsPartiesPresenter extends BasePresenter {
    private final Context context;
    private final RoomsPartiesView view;

    public RoomsPartiesPresenter(Context context, RoomsPartiesView view) {
        this.context = context;
        this.view = view;
    }

    public void gentRoomsParties() {
        HttpConnectUtil.request(RoomsPartiesPresenter.class.getName(), getSignedRequestInfo(), 8, new HttpCallback());
    }

    /** startTime local "yyyy-MM-dd HH:mm:ss", durations in minutes, earlyTime the minutes to open early. */
    public void getAvailableRooms(String startTime, String durations, String earlyTime) {
        Map<String, String> params = getSignedRequestInfo();
        params.put("startTime", DateUtil.convert2GMTTime(startTime));
        params.put("duration", durations);
        // A null earlyTime is sent as "0" minutes.
        params.put("earlyTime", earlyTime == null ? "0" : earlyTime);
        HttpConnectUtil.request(RoomsPartiesPresenter.class.getName(), params, 37, new HttpCallback());
    }

    public class HttpCallback extends LoadingCallback {
        HttpCallback() {
            super(view);
        }

        @Override
        protected void onJson(String response, int id) {
            CommonResponse<AvailableRoomsBean> rooms = new GsonResponseParser<AvailableRoomsBean>() {
            }.parse(response);
            // A success status alone isn't enough: a missing data object or a missing numParties
            // list also shows 402 with the backend's message, so setListView is never called with
            // null.
            if (isResponseSuccess(rooms.getStatus(), rooms.getMessage()) && rooms.getData() != null
                    && rooms.getData().getNumParties() != null) {
                view.setListView(rooms.getData().getNumParties());
            } else {
                view.showError(402, rooms.getMessage(), null);
            }
        }
    }
}
