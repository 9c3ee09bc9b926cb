package cn.priridex.BVUltra.module.setting.presenter;

import cn.priridex.BVUltra.module.home.present.BindMobileVerificationCodeView;

/** The SMS-code step of changing the signed-in user's mobile number. */
public interface ChangeMobileVerificationCodeView extends BindMobileVerificationCodeView {
}
