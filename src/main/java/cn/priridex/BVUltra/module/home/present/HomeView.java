/*
 * Home-screen callbacks for the update check and for supplying the current version.
 */
package cn.priridex.BVUltra.module.home.present;

import cn.priridex.BVUltra.model.VersionModel;
import cn.priridex.BVUltra.module.common.BaseView;

public interface HomeView extends BaseView {

    void showUpdateSuccess(VersionModel version);


    String getVersion();
}
