/*
 * Sends user feedback together with device details to the server and reports the outcome to a
 * HelpView. sendMsgInfo rejects empty feedback text with code 407 before any request. Otherwise it
 * builds the form and posts it through HttpConnectUtil under id 20. getEquipmentInformation
 * produces a JSON string with commit time, login name, IP, network and device type, and a caller
 * can pass that string in as equipmentInfo. HttpCallback shows and hides the loading dialog for id
 * 20 and maps the server status to success, logout or an error message.
 */
package cn.priridex.BVUltra.module.setting.presenter;

import android.content.Context;
import android.util.Log;

import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.User;
import cn.priridex.BVUltra.module.common.BasePresenter;

import com.google.gson.Gson;
import com.prj.sdk.util.DateUtil;
import com.prj.sdk.util.DeviceUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class HelpPresenter extends BasePresenter {
    /**
     * 帮助反馈界面的回调对象
     */
    private HelpView view;

    public HelpPresenter(HelpView view) {
        this.view = view;
    }

    public void sendMsgInfo(String phone, String sendMsgInfo, String operatingSystem, String equipmentInfo) {
        // sendMsgInfo must not be null because isEmpty is called on it directly; text made only of
        // spaces passes this check.
        if (sendMsgInfo.isEmpty()) {
            view.showInfo(407, view.getData_edit_null());
            return;
        }
        serverChangeUserName(phone, sendMsgInfo, operatingSystem, equipmentInfo);
    }

    private void serverChangeUserName(String phone, String sendMsgInfo, String operatingSystem, String equipmentInfo) {

        Map<String, String> params = getRequestBasicInfo();
        // The phone is optional: an empty phone leaves the "moblie" field out, while a null phone
        // throws here.
        if (!phone.isEmpty()) {
            params.put("moblie", phone);
        }
        // The operating system and equipment strings are sent as given, with no check for empty
        // values.
        params.put("operatingSystem", operatingSystem);
        params.put("feedbackInfo", sendMsgInfo);
        params.put("equipmentInfo", equipmentInfo);
        Log.e("God", "传递信息" + params.toString());
        HttpConnectUtil.request(HelpPresenter.class.getName(), params, 20, new HelpPresenter.HttpCallback());
    }

    /**
     * Builds the equipment string from a HashMap, so the key order in the JSON is not fixed. The
     * commit time is formatted with the pattern yyyy-MM-dd HH:mm:ss.
     */
    public String getEquipmentInformation(Context context) {
        Map<String, String> map = new HashMap<>();


        map.put("commitTime", DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm:ss"));
        map.put("loginName", UserCache.getInstance().getLoginName());
        map.put("ip", DeviceUtil.getIP());
        map.put("network", DeviceUtil.getAPNInfo(context));
        map.put("deviceType", "mobile");
        return new Gson().toJson(map);
    }

    public class HttpCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            switch (id) {
                case 20:
                    view.showLoadingDialog();
                    break;
            }
        }

        @Override
        public void onAfter(int id) {
            switch (id) {
                case 20:
                    view.dismissLoadingDialog();
                    break;
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Error handling ignores the id: it always closes the dialog and reports code 401.
            view.dismissLoadingDialog();
            view.showError(401, null, e);
        }

        @Override
        public void onResponse(String response, int id) {
            // A body that is not valid JSON is reported as 403 and never parsed.
            if (GsonUtil.isInvalidJson(response)) {
                view.showError(403, null, null);
                return;
            }
            switch (id) {
                case 20:
                    CommonResponse<User> responseUserInfo = new GsonResponseParser<User>() {
                    }.parse(response);
                    Log.e("God", "反馈获取信息" + response);
                    if (isResponseSuccess(responseUserInfo.getStatus(), responseUserInfo.getMessage())) {
                        view.showHelpFeedbackSuccess();
                    } else {
                        // A password-change status logs the user out; every other failure shows
                        // code 407 with the view's feedback error text.
                        if (isPasswordChanged(responseUserInfo.getStatus())) {
                            view.loginOut();
                        } else {
                            view.showError(407, view.getRequest_seeBackInfo_error(), null);
                        }
                    }
                    break;
            }
        }
    }
}
