/*
 * Runs with the sw800dp qualifier so the app uses its tablet layout, and calls go2 on the
 * INavigationExecutorForTablet from ServiceLocator3 with the bare application, without signing in.
 * The first test reads the started intent to check that a home-tab route opens MmChatInIMActivity
 * with the route in mInitTabCodeInHome. The second checks that a path with no route starts nothing
 * and passes a message to the failure callback.
 */
package com.belrozo.videobox.provider.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belrozo.videobox.MmChatInIMActivity;
import com.belrozo.videobox.HomeTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import us.zoom.proguard.PageNavigationParam;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.zmsg.provider.tablet.INavigationExecutorForTablet;

/** On a tablet the app navigates through the tablet executor: pages show in the home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp")
public class TabletNavigationTest {
    @Test
    public void pageOpensInTheHome() {
        Application app = RuntimeEnvironment.getApplication();
        INavigationExecutorForTablet executor = ServiceLocator3.getInstance().getService(INavigationExecutorForTablet.class);
        assertNotNull(executor);

        // The application is the caller, so the started intent is read from the application's
        // shadow rather than from a current activity.
        executor.go2(new PageNavigationParam(app, HomeTabs.MEETINGS_ROUTE, null, 0, false, null, null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MmChatInIMActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(HomeTabs.MEETINGS_ROUTE, started.getStringExtra("mInitTabCodeInHome"));
    }

    @Test
    public void pageWithoutRouteIsStopped() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<String> failure = new AtomicReference<>();
        ServiceLocator3.getInstance().getService(INavigationExecutorForTablet.class)
                .go2(new PageNavigationParam(app, "/nowhere/fragment/none", null, 0, false, null, msg -> {
                    failure.set(msg);
                    // The failure callback is a Kotlin function type, so the Java lambda must
                    // return Unit.INSTANCE.
                    return kotlin.Unit.INSTANCE;
                }));
        // getNextStartedActivity returns null when nothing started, which proves the executor
        // stopped before launching anything.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(failure.get());
    }
}
