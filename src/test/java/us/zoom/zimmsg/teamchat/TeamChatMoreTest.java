/*
 * Robolectric tests that sign in through the UI, open the team chat's More chip and check which
 * tab entries it lists and which page a tap on one opens. The shared more() helper stores a
 * first-login preference, launches the app and runs sign-in and navigation as one act() script.
 * Each test sets static fields on the messenger shadow before calling more(), so the values are in
 * place at launch. teamChat() finds the team-chat fragment in the current activity so its
 * secondary page and child fragments can be inspected, and @After resets the shadow.
 */
package us.zoom.zimmsg.teamchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.TeamChatViewModel;
import us.zoom.zimmsg.teamchat.reminders.IMReactiveReminderContainerFragment;
import us.zoom.zimmsg.teamchat.sent.MMRecentSentMessagesFragment;

/** The team chat's More chip lists the tabs off the bar; a tap opens that tab's page over the tabs. */
@RunWith(RobolectricTestRunner.class)
public class TeamChatMoreTest {
    private static AppStarter more() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        // Each comma-separated step either types a value into the field named after "type:" or
        // clicks the view labelled after "click:", in order. The last step opens More, so callers
        // start from its list.
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in,click:Team Chat,click:More");
        return app;
    }

    private static IMTeamChatFragment teamChat(AppStarter app) {
        // Searches only one level deep: each top-level fragment of the current activity and its
        // direct children. A team-chat page nested any further down is not found and ends in the
        // AssertionError below.
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof IMTeamChatFragment) return (IMTeamChatFragment) child;
            }
        }
        throw new AssertionError("no team-chat page");
    }

    @Test
    public void moreListsTheTabsOffTheBarAndOpensTheSentPage() throws Exception {
        // The second test leaves this flag at its reset value and expects no Sent entry, so the
        // Sent entry depends on this flag.
        ShadowZmMessengerNative.dedicatedSent = true;
        AppStarter app = more();
        List<String> texts = app.texts();
        for (String tab : new String[] {"Drafts", "Reminders", "External", "Sent", "Bookmarks", "Edit tabs"}) {
            assertTrue(texts.toString(), texts.contains(tab));
        }
        app.act("click:Sent");
        IMTeamChatFragment page = teamChat(app);
        assertEquals("Sent", page.getSecondaryPageController().getCurPageName());
        assertTrue(page.getChildFragmentManager().findFragmentByTag("Sent") instanceof MMRecentSentMessagesFragment);
        assertFalse(TeamChatViewModel.getInstance((FragmentActivity) app.current()).y().isEmpty());
    }

    @Test
    public void withoutTheSentPageMoreLeavesItOutAndRemindersOpenTheReactivePage() throws Exception {
        ShadowZmMessengerNative.reminderModule = 7;
        AppStarter app = more();
        assertFalse(app.texts().contains("Sent"));
        app.act("click:Reminders");
        IMTeamChatFragment page = teamChat(app);
        assertTrue(page.getChildFragmentManager().findFragmentByTag("Reminders") instanceof IMReactiveReminderContainerFragment);
        assertTrue(app.texts().toString(), app.texts().contains("Upcoming"));
    }

    @After
    public void clearTheEngine() {
        // The shadow's fields are static, so they outlive a test. Without this reset, the
        // dedicatedSent flag from the first test would stay on and put Sent back into the list the
        // second test expects without it.
        ShadowZmMessengerNative.reset();
    }
}
