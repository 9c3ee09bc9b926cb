package us.zoom.zimmsg.teamchat.reminders;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.uicommon.activity.ZMActivity;

/** The reminders page with its filter tabs opens from the home; with no reminders from the engine the All tab shows its empty state. */
@RunWith(RobolectricTestRunner.class)
public class ReactiveRemindersPageTest {
    @Test
    public void theRemindersPageShowsItsTabsAndTheEmptyState() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        IMReactiveReminderContainerFragment.showAsActivity((ZMActivity) app.current(), null, null);
        app.settle();

        assertTrue(app.texts().toString(), app.texts().contains("Reminders"));
        assertTrue(app.texts().toString(), app.texts().contains("Upcoming"));
        assertTrue(app.texts().toString(), app.texts().contains("No reminders"));
        assertTrue(app.texts().toString(), app.texts().contains("Reminders you set on messages show up here."));
    }

    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
    }
}
