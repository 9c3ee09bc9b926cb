/*
 * Fetches a caller's avatar and a meeting's details over HTTP and hands the parsed results to a
 * ReceiveTalkView. Each request passes a numeric id (42 for the avatar, 61 for meeting info), and
 * HttpCallback.onResponse switches on that id to pick the parser and the view method. Failures and
 * non-success statuses are only logged, so the view hears nothing in those cases.
 */
package cn.priridex.BVUltra.im.activity.presenter;

import android.util.Log;

import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.MeetingInfo;
import cn.priridex.BVUltra.module.common.BasePresenter;

import com.google.gson.Gson;
import com.prj.sdk.algo.MD5Tool;
import com.prj.sdk.util.DateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ReceiveTalkPresenter extends BasePresenter{
    private static final String CONFLOG_TOKEN = "YOUR_CONFLOG_TOKEN";

    ReceiveTalkView view;
    public ReceiveTalkPresenter(ReceiveTalkView view) {
        this.view = view;
    }
    public void getConfInfoBymeetingNumber(String meetingPass,String hostId) {
        Map<String, String> params = new HashMap<>();
        String timeStamp = DateUtil.getTimeStamp();
        params.put("meetingNumber",meetingPass);
        params.put("hostId",hostId);
        // The token is the MD5 of meeting number, host id, CONFLOG_TOKEN and timestamp joined by
        // '|'; the same timeStamp string is also sent as its own parameter, so both come from the
        // single value read above.
        params.put("token",MD5Tool.getMD5(meetingPass+"|"+hostId+"|"+CONFLOG_TOKEN+"|"+timeStamp));
        params.put("timeStamp",timeStamp);

        HttpConnectUtil.request(ReceiveTalkPresenter.class.getName(), params, 61, new HttpCallback());
    }
    public void getImIcon(String accid) {
        // Starts from the base presenter's common parameters and adds the account id.
        Map<String, String> params = getRequestBasicInfo();
        params.put("accid",accid);
        Log.e("God","pamrms值"+params.toString());

        HttpConnectUtil.request(ReceiveTalkPresenter.class.getName(), params, 42, new HttpCallback());
    }


    public class HttpCallback extends StringCallback {

        @Override
        public void onBefore(Request request, int id){
        }

        @Override
        public void onResponse(String response, int id) {
            // Responses that are not valid JSON are dropped for both request ids.
            if (GsonUtil.isInvalidJson(response)) {
                return;
            }
            CommonResponse commonResponse;
            switch (id) {
                // avatar request
                case 42:
                    if (GsonUtil.isEmptyData(response)) {
                        return;
                    }
                    commonResponse = new GsonResponseParser<ImIconModel>() {
                    }.parse(response);
                    // Only status 100 reaches the view; the data is cast to ImIconModel, the type
                    // given to the parser.
                    if (commonResponse.getStatus()==100) {
                        Log.e("IMMessage", "获取头像成功返回" + response);
                        ImIconModel imIconBean = (ImIconModel) commonResponse.getData();
                        view.showImIcon(imIconBean);
                    } else {
                        Log.e("God", "失败返回" + response);
                    }
                    break;
                // meeting info request
                case 61:
                    // Meeting info is parsed straight from the whole response, with no status or
                    // empty-data check.
                    Gson gson = new Gson();
                    MeetingInfo meetingInfo = gson.fromJson(response, MeetingInfo.class);
                    view.confInfoBymeetingNumber(meetingInfo);
                    break;

            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.e("God", "失败");
        }

        @Override
        public void onAfter(int id) {

        }

    }
}
