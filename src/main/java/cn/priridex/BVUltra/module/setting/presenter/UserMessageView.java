/*
 * Callbacks the profile screen gives UserMessagePresenter: the picture path to upload, the photo
 * result texts and a hook to reload the picture.
 */
package cn.priridex.BVUltra.module.setting.presenter;

import cn.priridex.BVUltra.module.common.BaseView;

public interface UserMessageView extends BaseView {

    String getRequest_modify_userPhoto_success();

    String getRequest_modify_userPhoto_error();

    void toMyMessageActivity();

    void loadUserPic();

    String getPic();
}
