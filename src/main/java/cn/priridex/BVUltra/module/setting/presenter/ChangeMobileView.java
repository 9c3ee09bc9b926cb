package cn.priridex.BVUltra.module.setting.presenter;

import cn.priridex.BVUltra.module.login.presenter.RetrievePasswordView;

/** Changing the mobile number asks the same as recovering the password: the country codes and whether the number is bound. */
public interface ChangeMobileView extends RetrievePasswordView {
}
