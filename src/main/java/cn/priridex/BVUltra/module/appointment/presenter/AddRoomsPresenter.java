/*
 * Presenter for choosing and adding room parties. gentRoomsParties fills the view's list with
 * fixed party options. serverAddrooms sends the count picked in the view as request id 7.
 * HttpCallback routes every reply by request id: id 7 reports success or failure to the view, and
 * id 8 replaces the list with the numParties of a returned Room. A loading dialog brackets both
 * ids.
 */
package cn.priridex.BVUltra.module.appointment.presenter;

import android.util.Log;

import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.Room;
import cn.priridex.BVUltra.module.common.BasePresenter;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class AddRoomsPresenter extends BasePresenter{
    private AddRoomsView view;
    public AddRoomsPresenter(AddRoomsView view) {
        this.view = view;
    }

    public void gentRoomsParties() {
        // The options are passed to the view unchanged, as strings from "10" to "500".
        String[] rooms = new String[]{"10","25","50","100","200","500"};
        getRoomParties(rooms);
    }

    public class HttpCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            // Only ids 7 and 8 show the dialog, and onAfter dismisses it for the same ids.
            switch (id) {
                //获取会议室方数
                case 8:
                    view.showLoadingDialog();
                    break;
                case 7:
                    view.showLoadingDialog();
                    break;
            }
        }

        @Override
        public void onAfter(int id) {
            switch (id) {
                case 8:
                    view.dismissLoadingDialog();
                    break;
                case 7:
                    view.dismissLoadingDialog();
                    break;
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Any transport failure, whatever its id, hides the dialog and reports code 401 along
            // with the exception.
            view.dismissLoadingDialog();
            view.showError(401, null, e);
        }

        @Override
        public void onResponse(String result, int id) {
            Log.e("God","RESPONSE_ERROR_EMPTY:" + result);
            // Invalid JSON is reported as code 403, and the method returns before either parser
            // runs.
            if (GsonUtil.isInvalidJson(result)) {
                view.showError(403, null, null);
                return;
            }
            switch (id) {
                case 7:
                    GsonResponseParser<Object> parser = new GsonResponseParser<Object>() {
                    };
                    CommonResponse response4 = parser.parse(result);
                    // A success status calls addRoomsSuccess and a changed password logs out. Any
                    // other status calls addRoomsError.
                    if(isResponseSuccess(response4.getStatus(),response4.getMessage())){
                        Log.e("God","回调" + result);
                        view.addRoomsSuccess();
                    } else if(isPasswordChanged(response4.getStatus())) {
                        view.loginOut();
                    }else {
                        view.addRoomsError();
                    }
                    break;
                case 8:
                    GsonResponseParser<Room> parser7 = new GsonResponseParser<Room>() {
                    };
                    CommonResponse response7 = parser7.parse(result);
                    // For id 8, only success and a changed password are handled, and any other
                    // status leaves the view as it was.
                    if(isResponseSuccess(response7.getStatus(),response7.getMessage())){
                        Log.e("God","获取会议室方数" + result);
                        Room room = (Room) response7.getData();
                        // The server's party array replaces the whole list, using the same path as
                        // the fixed options.
                        getRoomParties(room.getNumParties());
                    }else if(isPasswordChanged(response7.getStatus())) {
                        view.loginOut();
                    }
                    break;
            }
        }
    }
    public void serverAddrooms() {
        // Adds the count the view returns from getRoomParties to the common request fields.
        Map<String, String> params = getRequestBasicInfo();
        params.put("roomParties",view.getRoomParties());
        HttpConnectUtil.request(AddRoomsPresenter.class.getName(),params, 7,new HttpCallback());
    }
    /**
     * Copies the array in order into a new list. An empty array gives an empty list.
     */
    public void getRoomParties(String[] array) {
        List<String> arrayList = new ArrayList<>();
        for(String item : array){
            arrayList.add(item);
        }
        view.setListView(arrayList);
    }
}
