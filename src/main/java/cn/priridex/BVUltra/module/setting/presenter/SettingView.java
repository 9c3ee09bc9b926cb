/*
 * Callback for the settings screen; SettingPresenter calls resetImage after caching a new profile
 * image file.
 */
package cn.priridex.BVUltra.module.setting.presenter;

import cn.priridex.BVUltra.module.common.BaseView;

public interface SettingView extends BaseView {

    void resetImage();

}
