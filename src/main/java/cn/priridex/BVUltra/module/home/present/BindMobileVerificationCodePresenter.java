/*
 * Sends the three requests of binding a mobile number and hands each answer to
 * BindMobileVerificationCodeView. Each request is signed by signed(). The shared HttpCallback
 * tells the answers apart by request id and parses every reply as SMSInfoBean, where status 100
 * counts as success. The smsCodeId that the send step returns is the value checkSmsCodeByPhone
 * must be given later.
 */
package cn.priridex.BVUltra.module.home.present;

import com.google.gson.Gson;
import com.prj.sdk.algo.MD5Tool;

import java.util.Map;

import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.SMSInfoBean;
import cn.priridex.BVUltra.module.common.BasePresenter;

/** Binding a mobile number: send the SMS code (58), check it (59), bind (611). */
public class BindMobileVerificationCodePresenter extends BasePresenter {
    private final BindMobileVerificationCodeView view;

    public BindMobileVerificationCodePresenter(BindMobileVerificationCodeView view) {
        this.view = view;
    }

    /**
     * The token is the MD5 of the key, a bar and the millisecond time stamp, and the same time
     * stamp is sent as timeStamp. The key is the phone for send and bind, and the smsCodeId for
     * check.
     */
    private Map<String, String> signed(String key) {
        Map<String, String> params = getRequestBasicInfo();
        long timeStamp = System.currentTimeMillis();
        params.put("timeStamp", String.valueOf(timeStamp));
        params.put("token", MD5Tool.getMD5(key + "|" + timeStamp));
        return params;
    }

    public void sendSmsByPhone(String phone) {
        Map<String, String> params = signed(phone);
        params.put("mobile", phone);
        HttpConnectUtil.request(BindMobileVerificationCodePresenter.class.getName(), params, 58, new HttpCallback());
    }

    public void checkSmsCodeByPhone(String smsCodeId, String smsCode) {
        Map<String, String> params = signed(smsCodeId);
        params.put("smsCodeId", smsCodeId);
        params.put("smsCode", smsCode);
        HttpConnectUtil.request(BindMobileVerificationCodePresenter.class.getName(), params, 59, new HttpCallback());
    }

    public void bindMobile(String phone, String userName, String password) {
        Map<String, String> params = signed(phone);
        params.put("mobile", phone);
        params.put("loginName", userName);
        params.put("loginPass", password);
        HttpConnectUtil.request(BindMobileVerificationCodePresenter.class.getName(), params, 611, new HttpCallback());
    }

    public class HttpCallback extends LoadingCallback {
        HttpCallback() {
            super(view);
        }

        @Override
        protected void onJson(String response, int id) {
            // Every id is parsed with the same bean, so status and message are read alike for all
            // three requests.
            SMSInfoBean bean = new Gson().fromJson(response, SMSInfoBean.class);
            boolean success = bean.getStatus() == 100;
            // An id other than 58, 59 or 611 is ignored.
            switch (id) {
                case 58:
                    if (success) {
                        // The send step passes the smsCodeId on; the view must keep it for the
                        // check request.
                        view.sendSmsByPhone(bean.getSmsCodeId());
                    } else {
                        // Only a failed send shows the server message. Check and bind hand over
                        // just the boolean and leave the message to the view.
                        view.showError(402, bean.getMessage(), null);
                    }
                    break;
                case 59:
                    view.checkSmsCodeByPhone(success);
                    break;
                case 611:
                    view.bindMobile(success);
                    break;
            }
        }
    }
}
