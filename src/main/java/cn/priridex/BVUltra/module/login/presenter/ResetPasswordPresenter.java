/*
 * Validates a new password and submits it for a mobile number. checkPassword runs the local checks
 * and calls resetPassword only when all of them pass. The server reply comes back through
 * HttpCallback, which reports success or failure to the view through resetPassword(boolean).
 */
package cn.priridex.BVUltra.module.login.presenter;

import android.util.Log;

import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.CountryCodeBean;
import cn.priridex.BVUltra.module.common.BasePresenter;
import cn.priridex.BVUltra.module.login.activity.ResetPasswordActivity;

import com.google.gson.Gson;
import com.prj.sdk.algo.MD5Tool;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class ResetPasswordPresenter extends BasePresenter {
    private ResetPasswordView view;

    public ResetPasswordPresenter(ResetPasswordView view) {
        this.view = view;
    }

    /**
     * The checks run in order and stop at the first failure, each reported with code 402: empty,
     * different from the confirmation, shorter than 8 characters, then the character-class rule.
     */
    public void checkPassword(String mobile, String pwd1, String pwd2){
        if (pwd1.isEmpty()) {
            view.showError(402, view.getRequest_modify_password_empty(), null);
            return;
        } else if (!pwd1.equals(pwd2)) {
            view.showError(402, view.getRequest_modify_password_sure_false(), null);
            return;
        } else if (pwd1.length() < 8) {
            view.showError(402, view.getRequest_modify_password_wrong_length(), null);
            return;
        } else if (!pwd1.matches("^(?![0-9a-z]+$)(?![0-9A-Z]+$)(?![0-9\\W]+$)(?![a-z\\W]+$)(?![a-zA-Z]+$)(?![A-Z\\W]+$)[a-zA-Z0-9\\W_]+$")) {
            view.showError(402, view.getRequest_modify_password_wrong(), null);
            return;
        }
        resetPassword(mobile,pwd1);
    }

    public void resetPassword(String mobile,String password){
        HashMap<String, String> pamrms = new HashMap<>();
        long currentTimeMillis = System.currentTimeMillis();
        pamrms.put("mobile",mobile);
        pamrms.put("loginPass",password);
        // The token hashes the mobile number, a fixed middle segment and the same timestamp that
        // is sent as timeStamp.
        pamrms.put("token", MD5Tool.getMD5(mobile+"|YOUR_TOKEN_SALT|"+currentTimeMillis));
        pamrms.put("timeStamp",currentTimeMillis+"");
        pamrms.put("countryCode","");
        // Request id 60 is the case HttpCallback.onResponse handles.
        HttpConnectUtil.request(ResetPasswordActivity.class.getName(), pamrms, 60,new HttpCallback());
    }

    public class HttpCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            view.resetPassword(false);
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e(TAG,response);
            // Unreadable JSON shows code 403 and then reports a failed reset through onError.
            if (GsonUtil.isInvalidJson(response)) {
                view.showError(403, null, null);
                onError(null, null, id);
                return;
            }

            switch (id) {
                case 60:
                    CountryCodeBean countryCodeBean = new Gson().fromJson(response, CountryCodeBean.class);
                    // Only status 100 counts as a successful reset; any other status reports
                    // failure.
                    if(countryCodeBean.getStatus()==100){
                        view.resetPassword(true);
                    }else{
                        view.resetPassword(false);
                    }
                    break;
            }
        }
    }
}
