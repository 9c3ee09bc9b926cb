/*
 * Requests a password-reset SMS code for a phone number, then checks the code the user enters, and
 * reports each result to a VerificationCodeView. Both requests add a millisecond timestamp and an
 * MD5 token built from that same timestamp. They go through HttpConnectUtil tagged with the
 * retrieve-password activity's class name and numbered 58 (send) or 59 (check). The shared
 * HttpCallback uses that number to tell the replies apart and parses both as SMSInfoBean.
 */
package cn.priridex.BVUltra.module.login.presenter;

import android.util.Log;

import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.SMSInfoBean;
import cn.priridex.BVUltra.module.common.BasePresenter;
import cn.priridex.BVUltra.module.login.activity.RetrievePasswordVerificationCodeActivity;

import com.google.gson.Gson;
import com.prj.sdk.algo.MD5Tool;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

//短信验证码
public class VerificationCodePresenter extends BasePresenter {

    /**
     * Receives every result and error that HttpCallback produces.
     */
    private VerificationCodeView view;
    public VerificationCodePresenter(VerificationCodeView view){
        this.view = view;
    }

    public void sendSmsByPhone(String mobile){
        Map<String, String> params = new HashMap<>();
        long times = System.currentTimeMillis();
        params.put("mobile",mobile);
        params.put("bizType","reset_password");
        // The token input is the phone number, a fixed string and the timestamp, joined by "|".
        // The same timestamp is sent as timeStamp, so with times = 1000 the hashed text ends in
        // "|1000" and timeStamp is "1000".
        String url = mobile+"|TOKEN_SALT_PLACEHOLDER"+"|"+times;
        params.put("token", MD5Tool.getMD5(url));
        params.put("timeStamp",times+"");
        params.put("countryCode","");

        // only the parameter names are logged, the values carry the token
        Log.e("God","pamrms值++++"+params.keySet().toString());
        // Id 58 tells HttpCallback.onResponse to treat the reply as a send result.
        HttpConnectUtil.request(RetrievePasswordVerificationCodeActivity.class.getName(), params, 58, new VerificationCodePresenter.HttpCallback());
    }

    public void checkSmsCodeByPhone(String smsCodeId, String smsCode){
        Map<String, String> params = new HashMap<>();
        long times = System.currentTimeMillis();
        params.put("smsCodeId",smsCodeId);
        params.put("smsCode",smsCode);
        // Here the token starts with the entered code rather than a phone number; the rest is
        // built the same way as in sendSmsByPhone.
        String url = smsCode+"|TOKEN_SALT_PLACEHOLDER"+"|"+times;
        params.put("token", MD5Tool.getMD5(url));
        params.put("timeStamp",times+"");
        params.put("countryCode","");

        // only the parameter names are logged, the values carry the code and token
        Log.e("God","pamrms值++++"+params.keySet().toString());
        // Id 59 routes the reply to the check branch of onResponse.
        HttpConnectUtil.request(RetrievePasswordVerificationCodeActivity.class.getName(), params, 59, new VerificationCodePresenter.HttpCallback());

    }


    /**
     * It is an inner class so it can reach view, and a new instance is made for each request.
     */
    public class HttpCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            // a null exception comes from onResponse, which has already shown the error
            if (e != null) {
                view.showError(401, null, e);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e(TAG, response);
            // Invalid JSON shows error 403 and returns before parsing, so fromJson below only ever
            // sees valid JSON.
            if (GsonUtil.isInvalidJson(response)) {
                view.showError(403, null, null);
                onError(null, null, id);
                return;
            }
            // Replies with ids other than 58 and 59 produce no view call.
            switch (id) {
                case 58:
                    SMSInfoBean sMSInfoBean = new Gson().fromJson(response, SMSInfoBean.class);
                    // Only status 100 reaches the view; any other status ends here with no view
                    // call.
                    if(sMSInfoBean.getStatus() ==100){
                        // Concatenating with an empty string turns the id into text for the view.
                        view.sendSmsByPhone(sMSInfoBean.getSmsCodeId()+"");
                    }
                    break;
                case 59:
                    SMSInfoBean sMSCheckInfoBean = new Gson().fromJson(response, SMSInfoBean.class);
                    // Unlike case 58, every parsed reply reaches the view: status 100 gives true
                    // and anything else gives false.
                    if(sMSCheckInfoBean.getStatus() ==100){
                        view.checkSmsCodeByPhone(true);
                    }else {
                        view.checkSmsCodeByPhone(false);
                    }
                    break;
            }
        }
    }
}
