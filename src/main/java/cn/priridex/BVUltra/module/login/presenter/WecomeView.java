/*
 * Navigation callbacks that send the user to either the login screen or the home screen.
 */
package cn.priridex.BVUltra.module.login.presenter;

import cn.priridex.BVUltra.module.common.BaseView;

public interface WecomeView extends BaseView {

    void toLoginActivity();
    void toHomeActivity();

}
