/*
 * The about screen as the version check sees it: the text shown when the check fails, and where a
 * found version goes.
 */
package cn.priridex.BVUltra.module.setting.presenter;

import cn.priridex.BVUltra.model.VersionModel;
import cn.priridex.BVUltra.module.common.BaseView;

public interface AboutView extends BaseView {
    String getVersion();

    String checkUpdateError();

    void showUpdateSuccess(VersionModel versionModel);
}
