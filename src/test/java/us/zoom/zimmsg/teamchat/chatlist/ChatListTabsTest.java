/*
 * UI tests that sign in, switch between the team chat's chat-list tabs, and check the shown
 * fragment and its texts. shownTab searches the current activity's fragment tree depth-first for a
 * resumed fragment of a given class, so a tab counts only while it is on screen. The first test
 * runs with no sessions in the messenger shadow and expects each tab's empty state. The second
 * adds one session and expects it in the Folders tab.
 */
package us.zoom.zimmsg.teamchat.chatlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.MmChatInIMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStarter;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.zimmsg.teamchat.chatlist.all.CLAllFragment;
import us.zoom.zimmsg.teamchat.chatlist.channels.CLChannelsFragment;
import us.zoom.zimmsg.teamchat.chatlist.dm.CLDMsFragment;
import us.zoom.zimmsg.teamchat.chatlist.meetingchats.CLMeetingChatFragment;
import us.zoom.zimmsg.teamchat.chatlist.starred.CLStarredFragment;

/** The team chat's chat-list tabs: each shows the engine's chats of its kind, none here, so its empty state. */
@RunWith(RobolectricTestRunner.class)
public class ChatListTabsTest {
    /**
     * Depth-first search. A fragment of the wanted class that is not resumed is skipped, but its
     * children are still searched. Null means no resumed match anywhere below.
     */
    private static Fragment shownTab(java.util.List<Fragment> fragments, Class<?> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return fragment;
            }
            Fragment inner = shownTab(fragment.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static Fragment shownTab(AppStarter app, Class<?> type) {
        return shownTab(((FragmentActivity) app.current()).getSupportFragmentManager().getFragments(), type);
    }

    @Test
    public void theChatListTabsShowTheirEmptyLists() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        // Sign-in must land in the chat activity, since the tab steps below run inside it.
        assertEquals(MmChatInIMActivity.class, app.current().getClass());

        app.act("click:Team Chat,click:DMs");
        assertTrue(shownTab(app, CLDMsFragment.class) != null);
        // DMs and Starred share this empty-state text, so the check after Starred relies on
        // shownTab to tell the two tabs apart.
        assertTrue(app.texts().contains("Start a new chat"));

        app.act("click:Channels");
        assertTrue(shownTab(app, CLChannelsFragment.class) != null);
        assertTrue(app.texts().contains("No channels yet"));
        assertTrue(app.texts().contains("Join a channel"));

        app.act("click:Meeting chats");
        assertTrue(shownTab(app, CLMeetingChatFragment.class) != null);
        assertTrue(app.texts().contains("No meeting chats yet"));

        app.act("click:All");
        assertTrue(shownTab(app, CLAllFragment.class) != null);
        assertTrue(app.texts().contains("No chats yet"));
        assertTrue(app.texts().contains("Add contacts"));

        app.act("click:Starred");
        assertTrue(shownTab(app, CLStarredFragment.class) != null);
        assertTrue(app.texts().contains("Start a new chat"));
    }

    @Test
    public void foldersShowsTheEnginesChats() throws Exception {
        // The session is added before launch. The class has no @After, so this test resets the
        // shadow itself further down.
        us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative.sessions.add("alice@xmpp.example");
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in,click:Team Chat,click:Folders");
        // The reset runs before the checks. They read fragments and texts already on screen, so
        // the session's row must have been built while the session was still in the shadow.
        us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative.reset();
        assertTrue(shownTab(app, us.zoom.zimmsg.teamchat.chatlist.folders.CLFoldersFragment.class) != null);
        assertTrue(app.texts().toString(), app.texts().contains("alice@xmpp.example"));
    }
}
