package cn.priridex.BVUltra.module.setting.presenter;

import cn.priridex.BVUltra.module.common.BaseView;

/** The screen that changes the user's nickname or e-mail. */
public interface ChangUserNameView extends BaseView {
    void getUserName();

    void toMyMessageActivity();

    void showChangeNameSuccess();

    void getRequest_modify_userinfo_error(int retCode);

    String getRequest_modify_userInfo_success();

    String getRequest_modify_userInfo_length();
}
