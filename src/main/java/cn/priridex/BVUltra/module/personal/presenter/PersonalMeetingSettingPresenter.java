/*
 * Loads and updates the current user's personal meeting room, whose number is the cached PMI id.
 * serverGetMeetingMsg fetches the room with request id 2 and hands the Meeting to view.resetMsg.
 * MeetingEdit checks the view's host key and posts it with the lock switch under id 22.
 * HttpCallback tells the two replies apart by that id, shows and hides a loading dialog around
 * both, and logs the user out when the server reports a changed password.
 */
package cn.priridex.BVUltra.module.personal.presenter;

import android.util.Log;

import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.User;
import cn.priridex.BVUltra.module.common.BasePresenter;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class PersonalMeetingSettingPresenter extends BasePresenter {

    private PersonalMeetingSettingView view;

    private Boolean optionJbh;
    private String hostKey;

    public PersonalMeetingSettingPresenter(PersonalMeetingSettingView view){this.view = view;}


    public void MeetingEdit(){
        // Without a cached PMI id there is no room to update, so error 402 is shown and nothing is
        // sent.
        if(UserCache.getInstance().getPmiId()==null){
            view.showInfo(402, view.getRequest_modify_meeting_falied());
            return;
        }
        // A password longer than 10 characters is rejected with 406. Lengths 0 to 10, including
        // empty, pass.
        if(view.getPassword().length()>10){
            view.showInfo(406, view.getRequset_hostKey_null());
            return;
        }

        // getFrontBeforeHost supplies the switch value that is sent as optionJbh.
        serverMeetingSetting(UserCache.getInstance().getPmiId(),view.getFrontBeforeHost(),view.getPassword());//服务器连接
    }


    /***
     * 获取会议配置信息
     */
    public void serverGetMeetingMsg() {

        Map<String, String> param = this.getRequestBasicInfo();
        // Always fetches the cached PMI room, so there is no argument to pass.
        param.put("meetingNumber", UserCache.getInstance().getPmiId());
        HttpConnectUtil.request(PersonalMeetingSettingPresenter.class.getName(), param, 2, new HttpCallback());
    }

    private void serverMeetingSetting(String settingConfID,int homeLockSwitch,String settingConfPassword){

        Map<String, String> param = this.getRequestBasicInfo();
        param.put("meetingNumber", settingConfID);
        param.put("hostKey", settingConfPassword);
        // The int switch is turned into a string, for example 1 becomes "1".
        param.put("optionJbh", ""+homeLockSwitch);
        HttpConnectUtil.request(PersonalMeetingSettingPresenter.class.getName(), param, 22, new HttpCallback());
    }



    public Boolean getOptionJbh() {
        return optionJbh;
    }

    public void setOptionJbh(Boolean optionJbh) {
        this.optionJbh = optionJbh;
    }
    public String getHostKey() {
        return hostKey;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }


    /***********************************************************************************************
     * 请求结果回调
     **********************************************************************************************/
    public class HttpCallback extends StringCallback {

        @Override
        public void onBefore(Request request, int id) {
            // Loading is shown for both ids (22 update, 2 fetch) and dismissed in onAfter.
            switch (id) {
                case 22:
                    view.showLoadingDialog();
                    break;
                case 2:
                    view.showLoadingDialog();
                    break;


            }
        }

        @Override
        public void onAfter(int id) {
            switch (id) {
                case 22:
                    view.dismissLoadingDialog();
                    break;
                case 2:
                    view.dismissLoadingDialog();
                    break;

            }

        }

        @Override
        public void onError(Call call, Exception e, int id) {

            // Any request failure dismisses the dialog and reports error 401 with the exception.
            view.dismissLoadingDialog();
            view.showError(401, null, e);
        }

        @Override
        public void onResponse(String msg, int id) {

            // Invalid JSON gives error 403 before the id switch.
            if (GsonUtil.isInvalidJson(msg)) {
                view.showError(403, null, null);
                return;
            }

            switch (id) {
                case 22:
                    CommonResponse<User> data = new GsonResponseParser<User>() {
                    }.parse(msg);
                    if (isResponseSuccess(data.getStatus(), data.getMessage())) {
                            Log.e("God", "成功返回" + msg);
                        view.personalMeetingSettingSuccess();
                    } else {
                        if (isPasswordChanged(data.getStatus())) {//检测是否登出
                            view.loginOut();
                            return;
                        }
                        Log.e("God", "失败返回" + msg);
                        // An update failure other than a changed password shows error 402 with the
                        // modify-failed message.
                        view.showError(402, view.getRequest_modify_meeting_falied(),null);
                    }
                    break;
                case 2:
                    CommonResponse<Meeting> dataa = new GsonResponseParser<Meeting>() {
                    }.parse(msg);
                    if (isResponseSuccess(dataa.getStatus(), dataa.getMessage())) {
                        Log.e("God", "获取信息成功" + msg);
                        // The fetched room is handed straight to the view. The fields of this
                        // presenter are not filled from it.
                        view.resetMsg(dataa.getData());//获取数据
                    } else {
                        if (isPasswordChanged(dataa.getStatus())) {//检测是否登出
                            view.loginOut();
                            return;
                        }
                        // A failed fetch only logs, so the view keeps whatever it already shows.
                        Log.e("God","获取信息失败"+msg);
                    }
                    break;

            }

        }

    }


}
