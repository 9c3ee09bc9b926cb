package cn.priridex.BVUltra.module.appointment.presenter;

import com.prj.sdk.util.DateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.Room;
import cn.priridex.BVUltra.module.common.BasePresenter;
import okhttp3.Call;
import okhttp3.Request;

/** The account's rooms with their meetings of one day (request 6). */
public class OccupancyMeetingStatusPresenter extends BasePresenter {
    private final OccupancyMeetingStatusView view;
    private String curSelectDate;

    public OccupancyMeetingStatusPresenter(OccupancyMeetingStatusView view) {
        this.view = view;
    }

    public void setCurSelectDate(String curSelectDate) {
        this.curSelectDate = curSelectDate;
    }

    /** date is "yyyy-MM-dd"; the day runs from its 00:00 to the next day's, local time. */
    public void loadAllRoomsAndMeetings(String date) {
        Map<String, String> params = getRequestBasicInfo();
        String timeStamp = DateUtil.getTimeStamp();
        params.put("loginName", UserCache.getInstance().getLoginName());
        params.put("timeStamp", timeStamp);
        params.put("token", getToken(timeStamp));
        params.put("startTime", DateUtil.convert2GMTTime(DateUtil.getSpecifiedDayZeroTimeStr(date, 0)));
        params.put("endTime", DateUtil.convert2GMTTime(DateUtil.getSpecifiedDayZeroTimeStr(date, 1)));
        HttpConnectUtil.request(OccupancyMeetingStatusPresenter.class.getName(), params, 6, new HttpCallback(date));
    }

    public class HttpCallback extends StringCallback {
        private final String date;

        HttpCallback(String date) {
            this.date = date;
        }

        @Override
        public void onBefore(Request request, int id) {
            view.showLoadingDialog();
        }

        @Override
        public void onAfter(int id) {
            view.dismissLoadingDialog();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            view.showError(404, view.getRequest_rooms_error(), e);
        }

        @Override
        public void onResponse(String response, int id) {
            if (!date.equals(curSelectDate)) {
                return; // another day was picked meanwhile
            }
            if (GsonUtil.isInvalidJson(response)) {
                view.showError(403, view.getRequest_rooms_error(), null);
                return;
            }
            CommonResponse<List<Room>> rooms = new GsonResponseParser<List<Room>>() {
            }.parse(response);
            if (isResponseSuccess(rooms.getStatus(), rooms.getMessage())) {
                view.updateListView(rooms.getData());
            } else {
                view.showError(402, view.getRequest_rooms_error(), null);
            }
        }
    }
}
