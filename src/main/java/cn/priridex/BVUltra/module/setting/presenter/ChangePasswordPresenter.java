/*
 * Sends a password change to the server and reports the result to a ChangPasswordView.
 * changePassword stores the new password in a field and then posts a form under request id 19. The
 * form holds the old password as an MD5 hash and the new password as given. HttpCallback shows and
 * hides the loading dialog for that id. On a success status it caches the MD5 of the stored new
 * password in UserCache and then tells the view, so the field must be set before the request goes
 * out.
 */
package cn.priridex.BVUltra.module.setting.presenter;

import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.im.Logutil;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.User;
import cn.priridex.BVUltra.module.common.BasePresenter;

import com.prj.sdk.algo.MD5Tool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ChangePasswordPresenter extends BasePresenter {
    private ChangPasswordView view;
    /**
     * Kept from changePassword until the success response, when savePassword hashes it; a second
     * call before the first reply arrives overwrites it.
     */
    private String newPassword;

    public ChangePasswordPresenter(ChangPasswordView view) {
        this.view = view;
    }

    public void changePassword(String oldPassword, String newPassword) {
        this.newPassword = newPassword;
        serverChangeUserName(oldPassword, newPassword);
    }

    /**
     * Reports code 402 with the view's text for a failed confirmation and sends no request.
     */
    public void showSureFales() {
        view.showError(402, view.getRequest_modify_password_sure_false(), null);
    }


    /**
     * UserCache receives the MD5 of the new password, the same hashing the request applies to the
     * old password.
     */
    private void savePassword() {
        String passwearse = com.prj.sdk.algo.MD5Tool.getMD5(newPassword);
        UserCache.getInstance().setLoginPassword(passwearse);
    }



    private void serverChangeUserName(String oldPassword, String newPassword) {
        Map<String, String> params = getRequestBasicInfo();
        // Only the old password is hashed here; the new password enters the form exactly as passed
        // in.
        params.put("oldPassword", MD5Tool.getMD5(oldPassword));
        params.put("newPassword", newPassword);
        // Id 19 selects the changePassword endpoint in serverRequest and the matching branch in
        // each callback method.
        serverRequest(params, 19);
    }

    /**
     * Any id other than 19 matches no case, so nothing is sent.
     */
    private void serverRequest(Map<String, String> params, int requestID) {
        switch (requestID) {
            case 19:
                PostFormBuilder builder1 = OkHttpUtils.post()
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/changePassword");
                // execute runs the request asynchronously, and its outcome reaches HttpCallback
                // tagged with the same id.
                builder1.params(params).id(requestID).build().execute(new HttpCallback());
                break;
        }
    }


    public class HttpCallback extends StringCallback {

        @Override
        public void onBefore(Request request, int id) {
            switch (id) {
                case 19:
                    view.showLoadingDialog();
                    break;
            }
        }

        @Override
        public void onAfter(int id) {
            switch (id) {
                case 19:
                    view.dismissLoadingDialog();
                    break;
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Error handling ignores the id: it always closes the dialog and reports code 401 with
            // the exception.
            view.dismissLoadingDialog();
            view.showError(401, null, e);
        }

        @Override
        public void onResponse(String response, int id) {
            // A body that is not valid JSON is reported as 403 before parsing, so the parser never
            // sees it.
            if (GsonUtil.isInvalidJson(response)) {
                view.showError(403, null, null);
                return;
            }
            switch (id) {
                case 19:
                    CommonResponse<User> responseUserInfo = new GsonResponseParser<User>() {
                    }.parse(response);
                    // On a failure status the cached password stays unchanged; the view gets 402,
                    // and the status and message are logged.
                    if (isResponseSuccess(responseUserInfo.getStatus(), responseUserInfo.getMessage())) {
                        savePassword();
                        view.showChangePasswordSuccess();
                    } else {
                        view.showError(402, view.getRequest_modify_password_error(), null);
                        Logutil.logi(ChangePasswordPresenter.class.toString(), "修改密码失败错误信息：" + responseUserInfo.getStatus() + ":" + responseUserInfo.getMessage());
                    }
                    break;
            }
        }
    }

}
