package cn.priridex.BVUltra.module.home.present;

import cn.priridex.BVUltra.module.common.BaseView;

/** The SMS-code step of binding a mobile number. */
public interface BindMobileVerificationCodeView extends BaseView {
    void sendSmsByPhone(String smsCodeId);

    void checkSmsCodeByPhone(boolean checkSuccess);

    void bindMobile(boolean bindSuccess);
}
