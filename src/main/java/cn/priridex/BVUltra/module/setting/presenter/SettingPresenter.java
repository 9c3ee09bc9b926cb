/*
 * Logs in again with the cached credentials to refresh the user's profile image on the settings
 * screen. serverLogin reads the login name and stored password from UserCache and sends them under
 * request id 1. On success, HttpCallback stores the returned image file in UserCache and asks the
 * view to redraw it. Its onBefore and onAfter are empty, so this request shows no loading dialog.
 * A failure status leads to logout only when isLoginFalied accepts it.
 */
package cn.priridex.BVUltra.module.setting.presenter;

import android.util.Log;

import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.User;
import cn.priridex.BVUltra.module.common.BasePresenter;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class SettingPresenter extends BasePresenter {

    /**
     * 设置界面的回调对象
     */
    private SettingView view;

    public SettingPresenter(SettingView view) {
        this.view = view;
    }


    /**
     * 接口，用户登录
     */
    public void serverLogin() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginName", UserCache.getInstance().getLoginName());
        // The cached login password is sent as stored; ChangePasswordPresenter stores it as an MD5
        // hash.
        params.put("loginPass", UserCache.getInstance().getLoginPassword());
        Log.e("God", "登录信息" + params.get("loginName"));
        HttpConnectUtil.request(SettingPresenter.class.getName(), params, 1, new SettingPresenter.HttpCallback());
    }

    private void setImage(User user) {
        // The cache is updated before resetImage, so a view that reads UserCache sees the new
        // image file.
        UserCache.getInstance().setImgFile(user.getImgFile());
        view.resetImage();
    }

    public class HttpCallback extends StringCallback {

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {
        }


        @Override
        public void onError(Call call, Exception e, int id) {
            // Closes the dialog and reports 401 even though this presenter never opens a dialog.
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
                case 1:
                    CommonResponse<User> responseUserInfo = new GsonResponseParser<User>() {
                    }.parse(response);
                    Log.e("God", "反馈获取信息" + response);
                    if (isResponseSuccess(responseUserInfo.getStatus(), responseUserInfo.getMessage())) {
                        setImage(responseUserInfo.getData());
                    } else {
                        // A failure status that isLoginFalied rejects produces no message at all.
                        if (isLoginFalied(responseUserInfo.getStatus())) {
                            view.loginOut();
                        }
                    }
                    break;
            }
        }
    }

}
