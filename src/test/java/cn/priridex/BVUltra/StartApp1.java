package cn.priridex.BVUltra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import start.AppStarter;

/**
 * README's start command for App 1 (not one of the tests: surefire runs it only when named):
 * mvn -q test -Dtest=StartApp1 [-Dactions=...] [-Dscreenshot=app1.png]
 */
@RunWith(App1TestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp1 {
    @Test
    public void start() throws Exception {
        AppStarter app = new AppStarter();
        app.launch();
        app.act(System.getProperty("actions"));
        app.print();
        app.screenshot(System.getProperty("screenshot", "app1.png"));
    }
}
