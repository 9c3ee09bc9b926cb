package cn.priridex.BVUltra.module.views;

import cn.priridex.BVUltra.model.ServerModel;
import cn.priridex.BVUltra.module.common.BaseView;

/** The server setting screen: the address typed in, and the deployment the backend reports. */
public interface ServerSetView extends BaseView {
    String getServerInfo();

    void getConfigServerData(ServerModel serverModel);
}
