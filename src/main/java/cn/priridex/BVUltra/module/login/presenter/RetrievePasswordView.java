/*
 * Receives whether a mobile number is bound and the list of country codes.
 */
package cn.priridex.BVUltra.module.login.presenter;

import cn.priridex.BVUltra.model.CountryCodeBean;
import cn.priridex.BVUltra.module.common.BaseView;

import java.util.List;

public interface RetrievePasswordView extends BaseView {
    void isBindPhone(Boolean isBind);

    void getAllCountryCode(List<CountryCodeBean.DataBean> data);
}
