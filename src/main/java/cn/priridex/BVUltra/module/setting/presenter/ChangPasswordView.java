/*
 * Lets a presenter read the old, new and confirmation passwords from the screen and fetch one
 * message for each outcome of the change: success, error, empty, mismatch, wrong, wrong length and
 * a bad old password. It then shows success or moves on with toMyMessageActivity.
 */
package cn.priridex.BVUltra.module.setting.presenter;

import cn.priridex.BVUltra.module.common.BaseView;

/** The change-password screen, as ChangePasswordPresenter uses it. */
public interface ChangPasswordView extends BaseView {
    void showChangePasswordSuccess();

    void toMyMessageActivity();

    String getRequest_modify_password_success();

    String getRequest_modify_password_error();

    String getRequest_modify_password_empty();

    String getRequest_modify_password_sure_false();

    String getRequest_modify_password_wrong();

    String getRequest_modify_password_wrong_length();

    String getRequest_oldpassword_error();

    String getOldPassword();

    String getPassword();

    String getSurePassword();

    String samePwdHind();
}
