/*
 * Checks for a newer app version. checkUpdate sends the system name, package name and version
 * number with request code 23, and the nested HttpCallback parses the reply. A successful result
 * is cached in versionModel and handed to the view's showUpdateSuccess. An empty or unsuccessful
 * reply goes to checkedUpdate(false) instead, while invalid JSON is ignored and network errors are
 * only logged.
 */
package cn.priridex.BVUltra.module.home.present;

import android.util.Log;

import cn.priridex.BVUltra.common.util.GsonResponseParser;
import cn.priridex.BVUltra.common.util.GsonUtil;
import cn.priridex.BVUltra.common.util.HttpConnectUtil;
import cn.priridex.BVUltra.model.CommonResponse;
import cn.priridex.BVUltra.model.VersionModel;
import cn.priridex.BVUltra.module.common.BasePresenter;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class HomePresenter extends BasePresenter {

    private HomeView view;

    private VersionModel versionModel;

    public HomePresenter(HomeView view) {
        this.view = view;
    }

    public void checkUpdate(String lastVersion) {
        Map<String, String> params = new HashMap<>();
        params.put("systemName", "android");
        params.put("productName", "cn.priridex.BVUltra");
        // Keeps the text after the first "V", so "V2.3.1" becomes "2.3.1". A string with no "V" is
        // sent whole, because indexOf returns -1 and the substring starts at 0. lastVersion must
        // not be null.
        params.put("versionId", lastVersion.substring(lastVersion.indexOf("V") + 1));
        Log.e("God", "pamrms值 AA" + params.toString());
        HttpConnectUtil.request(HomePresenter.class.getName(), params, 23, new HttpCallback());
    }


    /**
     * Caches the model and notifies the view in one step, so getVersionModel returns the same
     * object the view was shown.
     */
    private void setVersionModel(VersionModel versionModel) {
        this.versionModel = versionModel;
        view.showUpdateSuccess(versionModel);
    }

    /**
     * Null until an update check has succeeded.
     */
    public VersionModel getVersionModel() {
        return versionModel;
    }

    public class HttpCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int requestCode) {

        }

        @Override
        public void onAfter(int requestCode) {

        }

        @Override
        public void onError(Call call, Exception e, int requestCode) {
            Log.e("God", "失败");
        }

        @Override
        public void onResponse(String response, int requestCode) {

            // Invalid JSON is dropped without calling checkedUpdate, so the view hears nothing
            // about that reply.
            if (GsonUtil.isInvalidJson(response)) {
                return;
            }
            switch (requestCode) {
                case 23: {

                    // An empty data payload is treated as no update being available.
                    if (GsonUtil.isEmptyData(response)) {
                        checkedUpdate(false);
                    } else {
                        GsonResponseParser<VersionModel> parser = new GsonResponseParser<VersionModel>() {
                        };
                        CommonResponse<VersionModel> versionResoponse = parser.parse(response);

                        if (isUpdateSuccess(versionResoponse.getStatus(), versionResoponse.getResult())) {
                            Log.e("God", "成功返回" + response);
                            VersionModel versionModel = versionResoponse.getData();
                            setVersionModel(versionModel);
                        } else {
                            Log.e("God", "失败返回" + response);

                            checkedUpdate(false);
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }
}
