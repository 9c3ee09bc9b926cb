/*
 * Sends signed HTTP requests through HttpConnectUtil and tells the replies apart only by request
 * id, in one shared callback. Every start time is converted to GMT before sending. Each reply is
 * parsed into a CommonResponse with the matching payload type; on a failed status the view gets
 * error 402 with the backend message, otherwise it gets the payload.
 */
package cn.priridex.BVUltra.module.appointment.presenter;

import com.prj.sdk.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.Room;
import cn.priridex.BVUltra.module.appointment.view.AvailableTimeView;
import cn.priridex.BVUltra.module.common.BasePresenter;

/** The user's own meetings of a day (request 3), then the rooms with their meetings (request 6). */
public class AvailableTimePresenter extends BasePresenter {
    private final AvailableTimeView view;

    public AvailableTimePresenter(AvailableTimeView view) {
        this.view = view;
    }

    /** startTime local "yyyy-MM-dd HH:mm:ss"; the meetings from then to the end of its day. */
    public void loadMeetingsBySpecifiedRoom(String startTime) {
        Map<String, String> params = getSignedRequestInfo();
        params.put("startTime", DateUtil.convert2GMTTime(startTime));
        // The end is the zero time one day after startTime's date, that is the next midnight,
        // converted to GMT like the start.
        params.put("endTime", DateUtil.convert2GMTTime(DateUtil.getSpecifiedDayZeroTimeStr(DateUtil.getFormatDate(startTime), 1)));
        HttpConnectUtil.request(AvailableTimePresenter.class.getName(), params, 3, new HttpCallback());
    }

    /** startTime local "yyyy-MM-dd HH:mm:ss", duration in minutes, earlyTime the minutes to open early. */
    public void getRoomsAndConfs(String startTime, String duration, String earlyTime) {
        Map<String, String> params = getSignedRequestInfo();
        params.put("startTime", DateUtil.convert2GMTTime(startTime));
        params.put("duration", duration);
        // A missing or empty lead time is sent as "0", so the server never gets a blank value.
        params.put("earlyTime", earlyTime == null || earlyTime.isEmpty() ? "0" : earlyTime);
        HttpConnectUtil.request(AvailableTimePresenter.class.getName(), params, 6, new HttpCallback());
    }

    public class HttpCallback extends LoadingCallback {
        HttpCallback() {
            super(view);
        }

        @Override
        protected void onJson(String response, int id) {
            // Any id other than 3 is read as the rooms reply; only ids 3 and 6 are sent from here.
            if (id == 3) {
                CommonResponse<List<Meeting>> meetings = new GsonResponseParser<List<Meeting>>() {
                }.parse(response);
                if (!isResponseSuccess(meetings.getStatus(), meetings.getMessage())) {
                    view.showError(402, meetings.getMessage(), null);
                    return;
                }
                // the meetings the user hosts
                view.getMyselfConfs(meetings.getData() != null ? meetings.getData() : new ArrayList<Meeting>());
            } else {
                CommonResponse<List<Room>> rooms = new GsonResponseParser<List<Room>>() {
                }.parse(response);
                // Unlike request 3, a success with null data counts as an error here.
                if (isResponseSuccess(rooms.getStatus(), rooms.getMessage()) && rooms.getData() != null) {
                    view.showRoomsAndConfs(rooms.getData());
                } else {
                    view.showError(402, rooms.getMessage(), null);
                }
            }
        }
    }
}
