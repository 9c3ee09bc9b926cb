/*
 * Uploads a new profile picture, then refreshes the cached image by logging in again. changepic
 * takes the file path from the view and posts the file as the multipart field imgFile under
 * request id 16. When that upload succeeds, the callback calls serverLogin with the cached
 * credentials under id 1. The login reply stores the returned image file in UserCache and asks the
 * view to reload the picture. Both ids share one HttpCallback that branches on the id, and only id
 * 16 shows the loading dialog.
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

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class UserMessagePresenter extends BasePresenter {

    private UserMessageView view;
    private String path;

    public UserMessagePresenter(UserMessageView view) {
        this.view = view;
    }

    public void changepic() {
        // The view must return a non-null path, since new File rejects null.
        path = view.getPic();
        serverChangepic(new File(path));
    }



    /**
     * The user from the upload reply is not applied here; the new image reaches the cache from the
     * login reply that follows.
     */
    private void changeUserPicSuccess(User user) {
        serverLogin();
    }

    /**
     * 接口，用户登录
     */
    public void serverLogin() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginName", UserCache.getInstance().getLoginName());
        params.put("loginPass", UserCache.getInstance().getLoginPassword());
        Log.e("God", "登录信息" + params.get("loginName"));
        // Id 1 routes the reply to the branch that caches the image and reloads the picture.
        HttpConnectUtil.request(UserMessagePresenter.class.getName(), params, 1, new HttpCallback());
    }

    private void setImage(User user) {
        UserCache.getInstance().setImgFile(user.getImgFile());
        view.loadUserPic();
    }

    private void serverChangepic(File file) {
        Map<String, String> params = getRequestBasicInfo();
        // Id 16 selects the upload endpoint in serverRequest and the matching branches in the
        // callback.
        serverRequest(params, 16, file);
    }

    private void serverRequest(Map<String, String> params, int requestID, File file) {
        // Any id other than 16 matches no case, so nothing is sent.
        switch (requestID) {
            case 16:
                PostFormBuilder builder = OkHttpUtils.post()
                        .addFile("imgFile", file.getName(), file)
                        .url(UserCache.getInstance().getBaseUrl() + "/appapi/uploadUserLogo");
                builder.params(params).id(requestID).build().execute(new HttpCallback());
                break;
        }
    }


    public class HttpCallback extends StringCallback {

        @Override
        public void onBefore(Request request, int id) {
            switch (id) {
                case 16:
                    view.showLoadingDialog();
                    break;
            }
        }

        @Override
        public void onAfter(int id) {
            switch (id) {
                case 16:
                    view.dismissLoadingDialog();
                    break;
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Error handling ignores the id: it always closes the dialog and reports code 401, for
            // the login as well as the upload.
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
                        // When the login fails without a password-change status, nothing is shown
                        // and the old picture stays.
                        if (isPasswordChanged(responseUserInfo.getStatus())) {
                            view.loginOut();
                        }
                    }
                    break;
                case 16:
                    CommonResponse<User> responseUserInfo1 = new GsonResponseParser<User>() {
                    }.parse(response);
                    Log.e("God", "打印信息" + response);
                    if (isResponseSuccess(responseUserInfo1.getStatus(), responseUserInfo1.getMessage())) {
                        // The success message appears right after the login request is started,
                        // before its reply updates the picture.
                        changeUserPicSuccess(responseUserInfo1.getData());
                        view.showInfo(400, view.getRequest_modify_userPhoto_success());
                    } else {
                        if (isPasswordChanged(responseUserInfo1.getStatus())) {
                            view.loginOut();
                        } else {
                            // Upload failures other than a password change show code 402 with the
                            // view's photo error text.
                            view.showError(402, view.getRequest_modify_userPhoto_error(), null);
                        }
                    }
                    break;
            }
        }
    }

}
