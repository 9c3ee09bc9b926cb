package cn.priridex.BVUltra.module.common;

import com.prj.sdk.algo.MD5Tool;
import com.prj.sdk.util.DateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.GsonUtil;
import okhttp3.Call;
import okhttp3.Request;

/**
 * Shared by the presenters: the parameters every backend request carries, the request token, and
 * the backend's status codes (100 success, 102 wrong sign-in, 103 password changed elsewhere, so
 * the user must sign in again, 202 time conflict, 203 meeting in progress).
 */
public class BasePresenter {
    protected final String TAG = getClass().getSimpleName();

    /** Who asks (the signed-in account and its session token) and the language of the replies, "zh" or "en". */
    protected Map<String, String> getRequestBasicInfo() {
        Map<String, String> params = new HashMap<>();
        UserCache cache = UserCache.getInstance();
        if (!cache.getLoginName().isEmpty()) {
            params.put("loginName", cache.getLoginName());
            params.put("t_token", cache.getT_token());
        }
        params.put("lang", Locale.getDefault().getLanguage().startsWith("zh") ? "zh" : "en");
        return params;
    }

    /** md5(userId|timeStamp|token) with the signed-in user's id and token. */
    protected String getToken(String timeStamp) {
        UserCache cache = UserCache.getInstance();
        return MD5Tool.getMD5(cache.getT_userId() + "|" + timeStamp + "|" + cache.getT_token());
    }

    /** The basic parameters, signed: loginName, timeStamp and the token made from it. */
    protected Map<String, String> getSignedRequestInfo() {
        Map<String, String> params = getRequestBasicInfo();
        String timeStamp = DateUtil.getTimeStamp();
        params.put("loginName", UserCache.getInstance().getLoginName());
        params.put("timeStamp", timeStamp);
        params.put("token", getToken(timeStamp));
        return params;
    }

    /** A reply for a screen: a failed call shows errorCode, a reply that is no JSON 403; onJson takes the rest. */
    protected abstract static class JsonCallback extends StringCallback {
        private final BaseView view;
        private final int errorCode;

        protected JsonCallback(BaseView view, int errorCode) {
            this.view = view;
            this.errorCode = errorCode;
        }

        /** The message shown with the errors above. */
        protected String errorMessage() {
            return null;
        }

        protected abstract void onJson(String response, int id);

        @Override
        public void onError(Call call, Exception e, int id) {
            view.showError(errorCode, errorMessage(), e);
        }

        @Override
        public void onResponse(String response, int id) {
            if (GsonUtil.isInvalidJson(response)) {
                view.showError(403, errorMessage(), null);
                return;
            }
            onJson(response, id);
        }
    }

    /** A JsonCallback that shows the loading dialog while the request runs; a failed call shows 404. */
    protected abstract static class LoadingCallback extends JsonCallback {
        private final BaseView view;

        protected LoadingCallback(BaseView view) {
            super(view, 404);
            this.view = view;
        }

        @Override
        public void onBefore(Request request, int id) {
            view.showLoadingDialog();
        }

        @Override
        public void onAfter(int id) {
            view.dismissLoadingDialog();
        }
    }

    protected boolean isResponseSuccess(int status, String message) {
        return status == 100;
    }

    protected boolean isResponseCodeSuccess(int status) {
        return status == 100;
    }

    protected boolean isResponseSuccessRemove(int status, String message) {
        return status == 100;
    }

    protected boolean isTimeConflict(int status, String message) {
        return status == 202;
    }

    protected boolean isResponseMeetingIngFailed(int status) {
        return status == 203;
    }

    protected boolean isLoginFalied(int status) {
        return status == 102;
    }

    protected boolean isPasswordChanged(int status) {
        return status == 103;
    }

    /** The version check found a newer version: result "1". */
    protected boolean isUpdateSuccess(int status, String result) {
        return status == 100 && "1".equals(result);
    }

    /** Notes whether the backend offers a newer version. */
    protected void checkedUpdate(boolean hasUpdate) {
        UserCache.getInstance().setUpdate(hasUpdate);
    }
}
