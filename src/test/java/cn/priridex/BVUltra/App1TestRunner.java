package cn.priridex.BVUltra;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import com.prj.sdk.util.SharedPreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import cn.priridex.BVUltra.module.common.BaseActivity;
import start.AppStarter;
import stubs.app1backend.App1Backend;

/** Runs a test against App 1: its manifest and resource APK, which build/android.py writes to app1/test_config.properties. */
public class App1TestRunner extends RobolectricTestRunner {
    public App1TestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        try (InputStream in = App1TestRunner.class.getClassLoader().getResourceAsStream("app1/test_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return properties;
    }

    /** From a first start: the privacy dialog accepted, the demo user signed in. */
    public static final String SIGN_IN = "click:Agree,click:Sign in,type:login_user_name=" + App1Backend.DEMO_USER
            + ",type:login_user_password=" + App1Backend.DEMO_PASSWORD + ",click:Sign in";

    /** Starts App 1 with its server setting on [backend]; settling waits for the app's requests to be answered. */
    public static AppStarter launch(App1Backend backend) throws Exception {
        BaseActivity.mProgressDialog = null;  // the app keeps it in a static, which outlives a test's activities
        SharedPreferenceUtil.getInstance().setString("key_enterprise_api_address", backend.url());
        AppStarter app = new AppStarter(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0);
        app.launch();
        return app;
    }
}
