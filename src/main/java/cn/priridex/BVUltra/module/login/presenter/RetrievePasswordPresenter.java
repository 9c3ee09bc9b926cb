/*
 * Drives the retrieve-password screen. getAllCountryCode fetches the country code list, and
 * getBindUserByMobile asks whether a mobile number is bound. Both requests go through
 * HttpConnectUtil with ids 65 and 57, and HttpCallback routes each reply to the view by that id.
 */
package cn.priridex.BVUltra.module.login.presenter;

import android.util.Log;

import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.BindPhonInfoBean;
import cn.priridex.BVUltra.model.CountryCodeBean;
import cn.priridex.BVUltra.module.common.BasePresenter;
import cn.priridex.BVUltra.module.login.activity.RetrievePasswordActivity;

import com.google.gson.Gson;
import com.prj.sdk.algo.MD5Tool;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class RetrievePasswordPresenter extends BasePresenter {
    private RetrievePasswordView view;

    public RetrievePasswordPresenter(RetrievePasswordView view) {
        this.view = view;
    }

    public void getAllCountryCode(){
        HashMap<String, String> pamrms = new HashMap<>();
        Log.e("God", "pamrms值++++" + pamrms.toString());
        HttpConnectUtil.request(RetrievePasswordActivity.class.getName(), pamrms, 65, new HttpCallback());
    }

    public void getBindUserByMobile(String mobile,String code){
        HashMap<String, String> pamrms = new HashMap<>();
        long currentTimeMillis = System.currentTimeMillis();
        pamrms.put("mobile",mobile);
        // Signed the same way as the reset request: the mobile number, a fixed segment and the
        // timestamp that is also sent as timeStamp.
        pamrms.put("token", MD5Tool.getMD5(mobile+"|YOUR_TOKEN_SALT|"+currentTimeMillis));
        pamrms.put("timeStamp",currentTimeMillis+"");
        pamrms.put("countryCode",code);
        Log.e("God", "pamrms值++++" + pamrms.toString());
        HttpConnectUtil.request(RetrievePasswordActivity.class.getName(), pamrms, 57, new HttpCallback());
    }

    public class HttpCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // The invalid-JSON path below calls this with a null exception after showing code 403,
            // so that case adds no second error.
            if (e != null) {
                Log.e(TAG, "request " + id + " failed", e);
                view.showError(401, null, e);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            Log.e(TAG,response);
            if (GsonUtil.isInvalidJson(response)) {
                view.showError(403, null, null);
                onError(null, null, id);
                return;
            }

            switch (id) {
                case 57:
                    BindPhonInfoBean phonInfoBean = new Gson().fromJson(response, BindPhonInfoBean.class);
                    // Status 100 means the number is bound; any other status reports it as
                    // unbound.
                    if(phonInfoBean.getStatus()==100){
                        view.isBindPhone(true);
                    }else{
                        view.isBindPhone(false);
                    }
                    break;
                case 65:
                    CountryCodeBean countryCodeBean = new Gson().fromJson(response, CountryCodeBean.class);
                    // A status other than 100 leaves the view with neither a country list nor an
                    // error.
                    if(countryCodeBean.getStatus()==100){
                        view.getAllCountryCode(countryCodeBean.getData());
                    }
                    break;
            }
        }
    }

}
