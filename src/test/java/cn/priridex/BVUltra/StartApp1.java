package cn.priridex.BVUltra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import com.prj.sdk.util.SharedPreferenceUtil;

import start.AppStarter;
import stubs.app1backend.App1Backend;

/**
 * README's start command for App 1 (not one of the tests: surefire runs it only when named):
 * mvn -q test -Dtest=StartApp1 [-Dactions=...] [-Dscreenshot=app1.png]
 */
@RunWith(App1TestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp1 {
    @Test
    public void start() throws Exception {
        // App 1's backend on this machine, reached through the app's server setting
        App1Backend backend = App1Backend.start(0);
        SharedPreferenceUtil.getInstance().setInt("key_is_cloud", 0);
        AppStarter app = App1TestRunner.launch(backend);
        app.act(System.getProperty("actions"));
        app.print();
        app.screenshot(System.getProperty("screenshot", "app1.png"));
    }
}
