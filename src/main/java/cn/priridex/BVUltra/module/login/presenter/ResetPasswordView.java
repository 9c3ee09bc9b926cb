/*
 * Screen contract for password reset: the four validation messages and the final reset outcome.
 */
package cn.priridex.BVUltra.module.login.presenter;

import cn.priridex.BVUltra.module.common.BaseView;

public interface ResetPasswordView extends BaseView{
    String getRequest_modify_password_empty();

    String getRequest_modify_password_sure_false();

    String getRequest_modify_password_wrong_length();

    String getRequest_modify_password_wrong();

    void resetPassword(boolean isSuccess);
}
