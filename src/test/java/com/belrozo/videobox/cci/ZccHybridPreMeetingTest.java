/*
 * Opens the contact-center pre-meeting page through the fragment's static showAsFragment with a
 * fixed URL, settles the app, and checks that the pre-meeting activity is in front. The first test
 * parses the URL the static web view last loaded and checks the original host and id along with
 * the query parameters the app adds, then sends Back. The second test first puts the audio manager
 * in call mode and answers the resulting prompt with Continue. It then sets the page view model's
 * JS action to "create" and "destroy" to see Back held and then released. A @Before clears the
 * static web view.
 */
package com.belrozo.videobox.cci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppStarter;
import us.zoom.proguard.HybridPreMeetingViewModel;
import androidx.lifecycle.ViewModelProvider;

/** The contact-center pre-meeting page: shown over the app, it loads the page with the client's data; Back closes it unless a meeting runs. */
@RunWith(RobolectricTestRunner.class)
public class ZccHybridPreMeetingTest {
    /**
     * The id=7 parameter must survive into the loaded URL, next to the parameters the app appends.
     */
    private static final String URL = "https://cc.example.com/premeeting?id=7";

    private AppStarter openPage(String actions) throws Exception {
        AppStarter app = new AppStarter();
        app.launch();
        ZmZCCHybridPreMeetingFragment.showAsFragment(URL);
        app.settle();
        // A null action string means the page is checked as opened, with no input.
        if (actions != null) {
            app.act(actions);
        }
        // Every caller fails here when the page did not come up in front.
        assertEquals(ZmZCCHybridPreMeetingActivity.class, app.current().getClass());
        return app;
    }

    @Test
    public void thePageLoadsWithClientDataAndBackClosesIt() throws Exception {
        AppStarter app = openPage(null);
        // Reads the URL from the fragment's static web view field instead of from the activity's
        // view tree.
        Uri loaded = Uri.parse(shadowOf(ZmZCCHybridPreMeetingFragment.webView).getLastLoadedUrl());
        assertEquals("cc.example.com", loaded.getHost());
        assertEquals("7", loaded.getQueryParameter("id"));
        assertEquals("true", loaded.getQueryParameter("enableHybridSDK"));
        assertEquals("android", loaded.getQueryParameter("deviceOs"));
        assertEquals("phone", loaded.getQueryParameter("deviceType"));
        // The zak parameter is present but empty for this launch.
        assertEquals("", loaded.getQueryParameter("zak"));

        app.act("back");
        assertFalse(app.current() instanceof ZmZCCHybridPreMeetingActivity);
    }

    @Test
    public void anotherAppsCallAsksFirstAndARunningMeetingKeepsThePageOnBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_CALL);
        AppStarter app = openPage("click:Continue");

        ZmZCCHybridPreMeetingActivity page = (ZmZCCHybridPreMeetingActivity) app.current();
        ZmZCCHybridPreMeetingFragment fragment = (ZmZCCHybridPreMeetingFragment) page.getSupportFragmentManager()
                .findFragmentById(us.zoom.videomeetings.R.id.simpleActivityContent);
        // Using the fragment as owner yields the view model scoped to that fragment.
        HybridPreMeetingViewModel model = new ViewModelProvider(fragment).get(HybridPreMeetingViewModel.class);
        // With "create" set, onBackPressed returns true and the activity keeps running. After
        // "destroy", it returns false and leaves Back to the activity.
        model.getJsActionData().setValue("create");
        assertTrue(fragment.onBackPressed());
        assertFalse(page.isFinishing());

        model.getJsActionData().setValue("destroy");
        assertFalse(fragment.onBackPressed());
    }

    /** The page's web view is shared by every page (static) and outlives a test whose page is not destroyed. */
    @Before
    public void noPageUp() {
        // Runs before each test, so a web view left by an earlier test cannot supply the loaded
        // URL read by the next.
        ZmZCCHybridPreMeetingFragment.webView = null;
    }
}
