/*
 * Sends a meeting's three room requests and hands each parsed reply to the screen. Every request
 * starts from the basic parameters and is signed with the caller's timestamp, which is sent both
 * as timeStamp and inside the token. The request id (33, 34 or 35) travels with the call and picks
 * the parsing branch in HttpCallback. A status of 100 passes the data on, 103 signs the user out,
 * and any other status is dropped without a message.
 */
package cn.priridex.BVUltra.module.appointment.presenter;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.BvRoomsByConfNo;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.InviteBvroomsBean;
import cn.priridex.BVUltra.module.common.BasePresenter;

/** A meeting's rooms: those that can be invited (33), those invited (34), and taking one out (35). */
public class CompileBvRoomsPresenter extends BasePresenter {
    private final CompileWebinarMeetingView view;

    public CompileBvRoomsPresenter(CompileWebinarMeetingView view) {
        this.view = view;
    }

    /**
     * loginName comes from getRequestBasicInfo, so it is left out when no account is signed in,
     * unlike getSignedRequestInfo, which always sets it.
     */
    private Map<String, String> params(String confNo, String ts) {
        Map<String, String> params = getRequestBasicInfo();
        params.put("token", getToken(ts));
        params.put("timeStamp", ts);
        params.put("confNo", confNo);
        return params;
    }

    public void getBVRoomsByConNo(String confNo, String ts) {
        HttpConnectUtil.request(CompileBvRoomsPresenter.class.getName(), params(confNo, ts), 33, new HttpCallback());
    }

    public void getInvitedBvRooms(String confNo, String ts) {
        HttpConnectUtil.request(CompileBvRoomsPresenter.class.getName(), params(confNo, ts), 34, new HttpCallback());
    }

    public void deleteBvRooms(String confNo, InviteBvroomsBean room, String ts) {
        Map<String, String> params = params(confNo, ts);
        // The single room is sent as a one-element JSON array in "data".
        params.put("data", new Gson().toJson(Collections.singletonList(room)));
        HttpConnectUtil.request(CompileBvRoomsPresenter.class.getName(), params, 35, new HttpCallback());
    }

    public class HttpCallback extends JsonCallback {
        HttpCallback() {
            // Failed calls show code 401 with no message, because errorMessage is not overridden.
            // No loading dialog appears, since this extends JsonCallback rather than
            // LoadingCallback.
            super(view, 401);
        }

        @Override
        protected void onJson(String response, int id) {
            switch (id) {
                case 33: {
                    CommonResponse<List<BvRoomsByConfNo>> rooms = new GsonResponseParser<List<BvRoomsByConfNo>>() {
                    }.parse(response);
                    if (isResponseCodeSuccess(rooms.getStatus())) view.getBVRoomsByConfNo(rooms.getData());
                    else if (isPasswordChanged(rooms.getStatus())) view.loginOut();
                    break;
                }
                case 34: {
                    CommonResponse<List<InviteBvroomsBean>> rooms = new GsonResponseParser<List<InviteBvroomsBean>>() {
                    }.parse(response);
                    if (isResponseCodeSuccess(rooms.getStatus())) view.showWebinarMeeting(rooms.getData());
                    else if (isPasswordChanged(rooms.getStatus())) view.loginOut();
                    break;
                }
                case 35: {
                    CommonResponse<Object> result = new GsonResponseParser<Object>() {
                    }.parse(response);
                    if (isResponseCodeSuccess(result.getStatus())) view.deleteWebinar();
                    else if (isPasswordChanged(result.getStatus())) view.loginOut();
                    break;
                }
            }
        }
    }
}
