/*
 * Robolectric tests that sign in through the app starter and then open the reminders page, once as
 * the container with its tabs and once as the bare reminders fragment. signedIn drives the login
 * screens with one scripted act string and returns the starter on the home activity. The first
 * test reads the visible texts of the page. The second pauses the hosting activity, adds a pending
 * entry to the reminder notification store and resumes it, then expects the store's pending list
 * to be empty. After each test the messenger shadow's static state is reset so engine data does
 * not carry over.
 */
package us.zoom.zimmsg.teamchat.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.ReminderNotificationStore;
import us.zoom.uicommon.activity.ZMActivity;

/** The reminders page with its filter tabs opens from the home; with no reminders from the engine the All tab shows its empty state. */
@RunWith(RobolectricTestRunner.class)
public class ReactiveRemindersPageTest {
    private static AppStarter signedIn() throws Exception {
        // Written before launch so the app finds the value when it starts up.
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        // One act call runs its comma-separated steps in order: it types the account, presses
        // Next, types the password and presses Sign in.
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        return app;
    }

    @Test
    public void theRemindersPageShowsItsTabsAndTheEmptyState() throws Exception {
        AppStarter app = signedIn();
        // Casts the current activity to ZMActivity, which the container needs as its host; settle
        // lets the pending UI work run before any texts are read.
        IMReactiveReminderContainerFragment.showAsActivity((ZMActivity) app.current(), null, null);
        app.settle();

        // Passing the whole text list as the message makes a failure print everything that was on
        // screen.
        assertTrue(app.texts().toString(), app.texts().contains("Reminders"));
        assertTrue(app.texts().toString(), app.texts().contains("Upcoming"));
        assertTrue(app.texts().toString(), app.texts().contains("No reminders"));
        assertTrue(app.texts().toString(), app.texts().contains("Reminders you set on messages show up here."));
    }

    @Test
    public void aReminderNotificationThatArrivesWhileThePageIsPausedIsForwardedOnResume() throws Exception {
        AppStarter app = signedIn();
        IMReactiveRemindersFragment.show((ZMActivity) app.current(), null, null);
        app.settle();

        // Robolectric's shadow activity keeps the ActivityController that created it in a private
        // field named controller, and reading it by reflection lets the test pause and resume that
        // same activity.
        ActivityController<?> page = ReflectionHelpers.getField(shadowOf(app.current()), "controller");
        page.pause();
        // The entry, keyed "s1" with value 10, is added while the page is paused, so only the
        // page's resume path can hand it on; an empty pending list after resume shows that path
        // drained it.
        ReminderNotificationStore.getStore().add("s1", 10L);
        page.resume();
        assertEquals(0, ReminderNotificationStore.getStore().getPendingEntries().size());
    }

    @After
    public void clearTheMessenger() {
        // The shadow's fields are static, so without this reset the next test would start with
        // this test's engine state.
        ShadowZmMessengerNative.reset();
    }
}
