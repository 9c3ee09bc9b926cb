/*
 * Submits a change of login name, nickname and email, and copies the accepted values into
 * UserCache. serverChangeUserName records the nickname and email in fields and builds the form
 * with a token computed from the current time. It sends the form through HttpConnectUtil under
 * request id 70. HttpCallback treats ids 14 and 70 with identical steps: it shows and hides the
 * loading dialog and, on success, caches only the recorded values that are not empty. A failure
 * status that isPasswordChanged accepts logs the user out; any other failure status is passed to
 * the view.
 */
package cn.priridex.BVUltra.module.setting.presenter;

import android.text.TextUtils;

import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.User;
import cn.priridex.BVUltra.module.common.BasePresenter;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ChangeUserNamePresenter extends BasePresenter {

    private ChangUserNameView view;
    /**
     * Read by the callback when the reply arrives, so these fields hold whatever the latest
     * serverChangeUserName call or setNickName stored.
     */
    private String mNickName;
    private String mEmail;
    private String mPhone;

    public ChangeUserNamePresenter(ChangUserNameView view) {
        this.view = view;
    }

    /**
     * 接口，修改用户信息；昵称和邮箱为空时不提交
     */
    public void serverChangeUserName(String loginName, String nickName, String phone, String email) {
        mNickName = nickName;
        mEmail = email;
        // One millisecond value feeds both the token and the timeStamp field, so the two always
        // agree.
        long timeStamp = System.currentTimeMillis();
        Map<String, String> params = getRequestBasicInfo();
        params.put("loginName", loginName);
        params.put("token", getToken(String.valueOf(timeStamp)));
        params.put("timeStamp", String.valueOf(timeStamp));
        // The phone argument is sent as newloginName even when empty, while loginName carries the
        // current name.
        params.put("newloginName", phone);
        // TextUtils.isEmpty covers both null and "", so either leaves the nickname field out of
        // the form.
        if (!TextUtils.isEmpty(mNickName)) {
            params.put("nickName", mNickName);
        }
        if (!TextUtils.isEmpty(mEmail)) {
            params.put("email", mEmail);
        }
        // Id 70 routes the reply to the first branch of onResponse.
        HttpConnectUtil.request(ChangeUserNamePresenter.class.getName(), params, 70, new ChangeUserNamePresenter.HttpCallback());
    }

    public String getNickName() {
        return mNickName;
    }

    /**
     * Changes the nickname that the callback writes to UserCache, which matters only if called
     * before the reply arrives.
     */
    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }


    public class HttpCallback extends StringCallback {

        @Override
        public void onBefore(Request request, int id) {
            switch (id) {
                case 14:
                case 70:
                    view.showLoadingDialog();
                    break;
            }
        }

        @Override
        public void onAfter(int id) {
            switch (id) {
                case 14:
                case 70:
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
                case 70:
                    CommonResponse<User> responseUserInfo = new GsonResponseParser<User>() {
                    }.parse(response);
                    if (isResponseSuccess(responseUserInfo.getStatus(), responseUserInfo.getMessage())) {
                        // Values left out of the form are also left out of the cache, so the cache
                        // only changes for fields the server accepted.
                        if (!TextUtils.isEmpty(mEmail)) {
                            UserCache.getInstance().setUserEmail(mEmail);
                        }
                        if (!TextUtils.isEmpty(mNickName)) {
                            UserCache.getInstance().setNickName(mNickName);
                        }
                        view.showChangeNameSuccess();
                    } else {
                        // A status that isPasswordChanged accepts ends the session instead of
                        // showing an error.
                        if (isPasswordChanged(responseUserInfo.getStatus())) {
                            view.loginOut();
                        } else {
                            view.getRequest_modify_userinfo_error(responseUserInfo.getStatus());
                        }
                    }
                    break;
                // Id 14 repeats the id-70 handling step for step, although serverChangeUserName
                // only sends 70.
                case 14:
                    CommonResponse<User> responseUserInfo1 = new GsonResponseParser<User>() {
                    }.parse(response);
                    if (isResponseSuccess(responseUserInfo1.getStatus(), responseUserInfo1.getMessage())) {
                        if (!TextUtils.isEmpty(mEmail)) {
                            UserCache.getInstance().setUserEmail(mEmail);
                        }
                        if (!TextUtils.isEmpty(mNickName)) {
                            UserCache.getInstance().setNickName(mNickName);
                        }
                        view.showChangeNameSuccess();
                    } else {
                        if (isPasswordChanged(responseUserInfo1.getStatus())) {
                            view.loginOut();
                        } else {
                            view.getRequest_modify_userinfo_error(responseUserInfo1.getStatus());
                        }
                    }
                    break;
            }
        }
    }
}
