package com.belrozo.videobox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import start.AppStarter;

/**
 * README's start command for App 2 (not one of the tests: surefire runs it only when named):
 * mvn -q test -Dtest=StartApp2 [-Dactions=...] [-Dscreenshot=app2.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp2 {
    @Test
    public void start() throws Exception {
        AppStarter app = new AppStarter();
        app.launch();
        app.act(System.getProperty("actions"));
        app.print();
        app.screenshot(System.getProperty("screenshot", "app2.png"));
    }
}
