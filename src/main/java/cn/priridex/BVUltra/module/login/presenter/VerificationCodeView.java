/*
 * Callbacks a presenter uses to report a sent SMS code's id and the code-check result.
 */
package cn.priridex.BVUltra.module.login.presenter;

import cn.priridex.BVUltra.module.common.BaseView;

public interface VerificationCodeView extends BaseView {

    void sendSmsByPhone(String smsCodeId);
    void checkSmsCodeByPhone(boolean ischeck);
}
