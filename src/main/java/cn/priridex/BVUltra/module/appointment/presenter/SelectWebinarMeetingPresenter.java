/*
 * Sends two requests for a conference number to the server and hands the parsed results to a
 * SelectWebinarMeetingView: one lists the rooms that can be booked for it and one invites rooms
 * with a data payload. Both start from the base request info and add the login name, a token
 * derived from the timestamp, the timestamp itself and the conference number. Both share one
 * HttpCallback type, whose callback id picks how the reply is parsed. The loading dialog is shown
 * before each request and dismissed after it. Transport errors become code 401 and replies that
 * are not valid JSON become code 403.
 */
package cn.priridex.BVUltra.module.appointment.presenter;

import android.util.Log;

import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.common.util.TempUtil;
import cn.priridex.BVUltra.model.BvRoomsByConfNo;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.module.common.BasePresenter;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class SelectWebinarMeetingPresenter extends BasePresenter {
    /**
     * Receives every loading, error and result callback from HttpCallback; it is set once in the
     * constructor.
     */
    private SelectWebinarMeetingView view;

    public SelectWebinarMeetingPresenter(SelectWebinarMeetingView view) {
        this.view=view;
    }



    public void inviteBvRooms(String confNo, String data, String ts){
        Map<String,String> reqParams = getRequestBasicInfo();
        reqParams.put("loginName", UserCache.getInstance().getLoginName());
        // The token is derived from ts and the same ts is sent as timeStamp, so the caller must
        // pass one value for both.
        reqParams.put("token", getToken(ts));
        reqParams.put("timeStamp", ts);
        reqParams.put("confNo",confNo);
        reqParams.put("data",data);

        // 32 matches the case 32 branch in HttpCallback.onResponse, which parses the reply as a
        // plain string status.
        HttpConnectUtil.request(SelectWebinarMeetingPresenter.class.getName(), reqParams, 32, new HttpCallback());
    }

    public void getBVRoomsByConNo(String confNo,String ts){
        Map<String,String> reqParams = getRequestBasicInfo();
        reqParams.put("loginName", UserCache.getInstance().getLoginName());
        reqParams.put("token", getToken(ts));
        reqParams.put("timeStamp", ts);
        reqParams.put("confNo",confNo);
        // 33 selects the branch that parses the reply into a list of BvRoomsByConfNo.
        HttpConnectUtil.request(SelectWebinarMeetingPresenter.class.getName(), reqParams, 33, new HttpCallback());
    }


    public class HttpCallback extends StringCallback {

        @Override
        public void onBefore(Request request, int id) {
            view.showLoadingDialog();
        }

        @Override
        public void onAfter(int id) {
            view.dismissLoadingDialog();
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            view.dismissLoadingDialog();
            view.showError(401, null, e);
        }

        @Override
        public void onResponse(String msg, int id) {
            // In BaseActivity.showError and BaseFragment.showError, code 403 shows nothing, so a
            // malformed reply fails silently there.
            if (GsonUtil.isInvalidJson(msg)) {
                view.showError(403, null, null);
                return;
            }
            switch (id) {
                case 33:
                    String result = TempUtil.replaceStrangeStrings(msg);
                    // The empty anonymous subclass keeps the List<BvRoomsByConfNo> type argument
                    // available to the parser at runtime.
                    CommonResponse response = new GsonResponseParser<List<BvRoomsByConfNo>>() {}.parse(result);

                    if (!isResponseCodeSuccess(response.getStatus())) {
                        // A password-changed status logs the user out instead of reporting an
                        // error.
                        if (isPasswordChanged(response.getStatus())) {
                            view.loginOut();
                        } else {
                            view.showError(403, response.getMessage(), null);
                            return;
                        }
                    }else {
                        Log.e("God","根据会议号获取可预约的BvRooms会议室资源"+ result);
                        // A successful reply with no data leaves the view unchanged.
                        if(response.getData()!=null){
                            List<BvRoomsByConfNo> roomsByConfNo = (List<BvRoomsByConfNo>) response.getData();
                            view.showWebinarMeeting(roomsByConfNo);
                        }
                    }
                    break;
                case 32:
                    result=TempUtil.replaceStrangeStrings(msg);
                    // Only the status of the invite reply is read, so its payload is parsed as a
                    // plain string.
                    response=new GsonResponseParser<String>() {}.parse(result);

                    if(isResponseCodeSuccess(response.getStatus())){
                        view.showSuccessDialog();
                    }else{
                        if(id==32){
                            view.showFailDialog();
                        }
                    }
                    break;
            }
        }
    }
}
