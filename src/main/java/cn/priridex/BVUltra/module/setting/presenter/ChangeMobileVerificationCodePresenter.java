/*
 * Reuses the mobile-binding code step for the signed-in user: the caller gives only the phone, and
 * the login name and password come from UserCache.
 */
package cn.priridex.BVUltra.module.setting.presenter;

import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.module.home.present.BindMobileVerificationCodePresenter;

/** As binding a mobile number, for the signed-in user. */
public class ChangeMobileVerificationCodePresenter extends BindMobileVerificationCodePresenter {
    public ChangeMobileVerificationCodePresenter(ChangeMobileVerificationCodeView view) {
        super(view);
    }

    public void bindMobile(String phone) {
        // The credentials are read at each call, not at construction.
        bindMobile(phone, UserCache.getInstance().getLoginName(), UserCache.getInstance().getLoginPassword());
    }
}
