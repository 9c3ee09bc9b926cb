/*
 * Loads one day's rooms and meetings, and drops replies that no longer match the day on screen.
 * The caller must store the picked day with setCurSelectDate, then call loadAllRoomsAndMeetings
 * with the same string. Each HttpCallback remembers its own date and compares it with
 * curSelectDate when the reply arrives.
 */
package cn.priridex.BVUltra.module.appointment.presenter;

import com.prj.sdk.util.DateUtil;

import java.util.List;
import java.util.Map;

import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.Room;
import cn.priridex.BVUltra.module.common.BasePresenter;

/** The account's rooms with their meetings of one day (request 6). */
public class OccupancyMeetingStatusPresenter extends BasePresenter {
    private final OccupancyMeetingStatusView view;
    /**
     * Compared with each reply's date by String.equals; while it is null, every reply is ignored.
     */
    private String curSelectDate;

    public OccupancyMeetingStatusPresenter(OccupancyMeetingStatusView view) {
        this.view = view;
    }

    public void setCurSelectDate(String curSelectDate) {
        this.curSelectDate = curSelectDate;
    }

    /** date is "yyyy-MM-dd"; the day runs from its 00:00 to the next day's, local time. */
    public void loadAllRoomsAndMeetings(String date) {
        Map<String, String> params = getSignedRequestInfo();
        params.put("startTime", DateUtil.convert2GMTTime(DateUtil.getSpecifiedDayZeroTimeStr(date, 0)));
        params.put("endTime", DateUtil.convert2GMTTime(DateUtil.getSpecifiedDayZeroTimeStr(date, 1)));
        HttpConnectUtil.request(OccupancyMeetingStatusPresenter.class.getName(), params, 6, new HttpCallback(date));
    }

    public class HttpCallback extends LoadingCallback {
        private final String date;

        HttpCallback(String date) {
            super(view);
            this.date = date;
        }

        @Override
        protected String errorMessage() {
            // Shown with code 404 when the call fails, and with 403 when the reply isn't JSON.
            return view.getRequest_rooms_error();
        }

        @Override
        public void onResponse(String response, int id) {
            // A stale reply skips super.onResponse, so nothing is parsed or shown for it.
            if (date.equals(curSelectDate)) { // else another day was picked meanwhile
                super.onResponse(response, id);
            }
        }

        @Override
        protected void onJson(String response, int id) {
            CommonResponse<List<Room>> rooms = new GsonResponseParser<List<Room>>() {
            }.parse(response);
            if (isResponseSuccess(rooms.getStatus(), rooms.getMessage())) {
                view.updateListView(rooms.getData());
            } else {
                // Any status other than 100, 103 included, shows 402 with the rooms error; it does
                // not sign the user out.
                view.showError(402, view.getRequest_rooms_error(), null);
            }
        }
    }
}
