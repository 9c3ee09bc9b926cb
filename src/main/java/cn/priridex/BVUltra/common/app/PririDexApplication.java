package cn.priridex.BVUltra.common.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.prj.sdk.app.AppContext;

import cn.priridex.BVUltra.common.util.OKHttpUtil;
import cn.priridex.BVUltra.common.util.PririDexSharedPreference;

/** App 1's Application: holds the app context; the rest starts once the privacy policy is accepted. */
public class PririDexApplication extends Application {
    public static Context mAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = this;
        AppContext.mMainContext = this;
        if (!TextUtils.isEmpty((String) PririDexSharedPreference.INSTANCE.get(this, "isShowServiceagreementAndPrivacypolicy", ""))) {
            initApplicationLogic();
        }
    }

    /** What may run only after the user accepted the privacy policy: the HTTP client the requests share. */
    public static void initApplicationLogic() {
        OKHttpUtil.initOKHttp();
    }
}
