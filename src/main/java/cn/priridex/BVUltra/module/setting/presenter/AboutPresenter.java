/*
 * Checks the backend for a newer app version and reports the result to an AboutView. checkUpdate
 * sends the system, the package and the version number to HttpConnectUtil as request 23, tagged
 * with this class's name, and the reply arrives later on HttpCallback. A good reply is stored in
 * versionModel, which getVersionModel returns, and is shown. A bad or empty reply goes to the
 * inherited checkedUpdate(false), and a failed request goes to view.showError.
 */
package cn.priridex.BVUltra.module.setting.presenter;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.VersionModel;
import cn.priridex.BVUltra.module.common.BasePresenter;
import okhttp3.Call;

/** The about screen's version check (request 23), as HomePresenter does it. */
public class AboutPresenter extends BasePresenter {
    private final AboutView view;
    private VersionModel versionModel;

    public AboutPresenter(AboutView view) {
        this.view = view;
    }

    public void checkUpdate(String lastVersion) {
        Map<String, String> params = new HashMap<>();
        params.put("systemName", "android");
        params.put("productName", "cn.priridex.BVUltra");
        // Everything after the first V is sent: "V2.1.0" sends "2.1.0". With no V, indexOf gives
        // -1, so the whole string is sent.
        params.put("versionId", lastVersion.substring(lastVersion.indexOf("V") + 1));
        HttpConnectUtil.request(AboutPresenter.class.getName(), params, 23, new HttpCallback());
    }

    public VersionModel getVersionModel() {
        return versionModel;
    }

    public class HttpCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            view.showError(403, view.checkUpdateError(), e);
        }

        @Override
        public void onResponse(String response, int id) {
            if (GsonUtil.isInvalidJson(response) || GsonUtil.isEmptyData(response)) {
                checkedUpdate(false);
                return;
            }
            // The {} makes an anonymous subclass, so VersionModel is kept as its class's type
            // argument instead of being erased.
            CommonResponse<VersionModel> versionResponse = new GsonResponseParser<VersionModel>() {
            }.parse(response);
            if (isUpdateSuccess(versionResponse.getStatus(), versionResponse.getResult())) {
                versionModel = versionResponse.getData();
                checkedUpdate(true);
                view.showUpdateSuccess(versionModel);
            } else {
                checkedUpdate(false);
            }
        }
    }
}
