/*
 * Uploads a user's feedback text and log file as a multipart POST and reports one success flag to
 * UploadLogView. uploadUserLog builds the form and sends it straight through OkHttpUtils with
 * request id 71. HttpCallback treats network errors, unreadable JSON and any status other than 100
 * as failure.
 */
package cn.priridex.BVUltra.module.login.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.model.CountryCodeBean;
import cn.priridex.BVUltra.module.common.BasePresenter;

import com.google.gson.Gson;
import com.prj.sdk.algo.MD5Tool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

public class UploadLogPresenter  extends BasePresenter {
    UploadLogView uploadLogView;

    public UploadLogPresenter(UploadLogView uploadLogView) {
        this.uploadLogView = uploadLogView;
    }
    public void uploadUserLog(String content, String occtime, String linkInfo, File log) {
        HashMap<String, String> pamrms = new HashMap<>();
        long currentTimeMillis = System.currentTimeMillis();
        pamrms.put("loginName", UserCache.getInstance().getLoginName());
        pamrms.put("content", content);
        pamrms.put("occTime", occtime);
        pamrms.put("contact", linkInfo);
        // The token is keyed to the login name when one is cached and to the contact text
        // otherwise, then hashed with a fixed segment and the timestamp that is sent as timeStamp.
        if(!TextUtils.isEmpty(UserCache.getInstance().getLoginName())){
            pamrms.put("token", MD5Tool.getMD5(UserCache.getInstance().getLoginName()+"|YOUR_TOKEN_SALT|"+currentTimeMillis));
        }else {
            pamrms.put("token", MD5Tool.getMD5(linkInfo+"|YOUR_TOKEN_SALT|"+currentTimeMillis));
        }
        pamrms.put("timeStamp",currentTimeMillis+"");
        // The file part is named after the file plus .log, so a file called app is uploaded as
        // app.log and one called app.log as app.log.log.
        PostFormBuilder requestBuilder = OkHttpUtils.post()
                .addFile("logFile",log.getName()+".log",log).url(UserCache.getInstance().getBaseUrl() + "/appapi/uploadUserLog");
        requestBuilder.params(pamrms).id(71).build().execute(new HttpCallback());
    }

    public class HttpCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("","");
            uploadLogView.uploadLogisSuccessed(false);
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e(TAG,response);
            if (GsonUtil.isInvalidJson(response)) {
                // Unreadable JSON goes to onError, which always reports failure.
                onError(null, null, id);
                return;
            }
            switch (id) {
                case 71:
                    CountryCodeBean countryCodeBean = new Gson().fromJson(response, CountryCodeBean.class);
                    if(countryCodeBean.getStatus()==100){
                        uploadLogView.uploadLogisSuccessed(true);
                    }else {
                        uploadLogView.uploadLogisSuccessed(false);
                    }
                    break;
            }
        }

    }
}
