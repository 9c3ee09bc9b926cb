/*
 * Signs a demo account in, opens Team Chat, and launches each message-list page from the team-chat
 * host fragment. After settling, each test checks the page's title and its empty-state text among
 * the visible texts. The messenger shadow is reset after every test, so sessions and flags seeded
 * in one test do not reach the next.
 */
package us.zoom.zimmsg;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.zimmsg.fragment.IMMultipleForwardMsgListFragment;
import us.zoom.zimmsg.teamchat.bookmarks.IMBookmarkFragment;

/** The message-list pages open over the team chat; with nothing from the engine each shows its empty state. */
@RunWith(RobolectricTestRunner.class)
public class MessageListPagesTest {
    /**
     * The first-login preference is saved as false before launch, as in every scripted sign-in in
     * these tests. The fragment at index 0 of the current activity is taken as the host, so this
     * relies on Team Chat leaving at least one fragment there.
     */
    private static Fragment teamChat(AppStarter app) throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat");
        return ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void theBookmarksPageShowsTheEmptyState() throws Exception {
        AppStarter app = new AppStarter();
        IMBookmarkFragment.launch(teamChat(app), null);
        app.settle();

        assertTrue(app.texts().toString(), app.texts().contains("Bookmarks"));
        assertTrue(app.texts().toString(), app.texts().contains("No bookmarks yet"));
    }

    @Test
    public void theForwardedMessagesPageShowsTheEmptyStateWithoutTheEnginesMessages() throws Exception {
        AppStarter app = new AppStarter();
        // The two ids passed here match nothing seeded in the messenger shadow, so the page has no
        // forwarded messages to list and shows its empty state.
        IMMultipleForwardMsgListFragment.show(teamChat(app), "s1", "note1");
        app.settle();

        assertTrue(app.texts().toString(), app.texts().contains("Forwarded messages"));
        assertTrue(app.texts().toString(), app.texts().contains("No messages"));
    }

    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
    }
}
