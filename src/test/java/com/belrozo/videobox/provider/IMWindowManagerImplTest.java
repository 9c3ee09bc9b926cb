package com.belrozo.videobox.provider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.login.ZmSignInBindPhoneFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.bridge.core.ServiceLocator;
import us.zoom.bridge.core.interfaces.service.PageWindowManager;

/** The chat's page windows: the strategy set before a page opens decides which windows close. */
@RunWith(RobolectricTestRunner.class)
public class IMWindowManagerImplTest {
    private static FragmentActivity window() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra(SimpleActivity.ARG_FRAGMENT_PATH, ZmSignInBindPhoneFragment.class.getName());
        return Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
    }

    @Test
    public void singleTopClosesTheTopWindowOfThatPageOnce() {
        PageWindowManager windows = ServiceLocator.get(PageWindowManager.class);
        FragmentActivity first = window();
        FragmentActivity second = window();
        FragmentActivity third = window();
        windows.register("thread", first);
        // As the chat sets it before opening a message in its thread.
        windows.updateWindowCacheStratety(new PageWindowManager.CacheStrategy(false, 5, false, true));
        windows.register("thread", second);
        assertTrue(first.isFinishing());
        // The strategy served one window; the next one joins beside the others.
        windows.register("thread", third);
        assertFalse(second.isFinishing());
        // A window that is not registered is only logged.
        windows.unregister("thread", first);
        windows.unregister("thread", second);
    }
}
