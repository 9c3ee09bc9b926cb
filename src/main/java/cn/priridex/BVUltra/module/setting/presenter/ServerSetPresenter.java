/*
 * Fetches the server configuration and passes it to a ServerSetView only when the reply's status
 * is 100. getServerConfig sends an empty parameter map through HttpConnectUtil under request id
 * 73. HttpCallback shows and hides the loading dialog for that id and parses the body into a
 * ServerModel. A network error, invalid JSON, empty data or any other status leaves the view
 * without a result; errors are only logged.
 */
package cn.priridex.BVUltra.module.setting.presenter;

import android.util.Log;

import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.ServerModel;
import cn.priridex.BVUltra.module.common.BasePresenter;
import cn.priridex.BVUltra.module.views.ServerSetView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ServerSetPresenter extends BasePresenter {

    private ServerSetView mServerSerView;

    public ServerSetPresenter(ServerSetView mServerSerView) {
        this.mServerSerView = mServerSerView;
    }

    public void getServerConfig() {
        // Unlike the other presenters, no getRequestBasicInfo fields are added, so the request
        // carries no parameters.
        Map<String, String> params = new HashMap<String, String>();
        HttpConnectUtil.request(AboutPresenter.class.getName(), params, 73, new HttpCallback());
    }

    public class HttpCallback extends StringCallback {

        @Override
        public void onBefore(Request request, int id) {
            switch (id) {
                case 73:
                    mServerSerView.showLoadingDialog();
                    break;
            }
        }

        @Override
        public void onAfter(int id) {
            switch (id) {
                case 73:
                    mServerSerView.dismissLoadingDialog();
                    break;
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Only logs the message; the view is not told about the failure.
            Log.e("God", "失败" + e.getMessage());
        }

        @Override
        public void onResponse(String response, int id) {

            if (GsonUtil.isInvalidJson(response)) {
                return;
            }
            switch (id) {
                case 73:
                    // Empty data is checked before Gson runs, so an empty payload is never turned
                    // into a ServerModel.
                    if (GsonUtil.isEmptyData(response)) {
                        return;
                    }
                    ServerModel mServerModel = new Gson().fromJson(response, ServerModel.class);
                    // Status 100 is the one value forwarded; any other status ends the handling
                    // silently.
                    if (mServerModel.getStatus() == 100) {
                        mServerSerView.getConfigServerData(mServerModel);
                    }
                    break;
            }
        }
    }

}
