/*
 * Tests of the team chat's Sent page, run against a messenger shadow primed with one search
 * result. openTheSentPage sets the shadow's dedicatedSent flag and adds a result for message m1
 * timed at the Robolectric clock's current time. It then signs in, opens Team Chat and asks the
 * activity's TeamChatViewModel to open the Sent tab's subpage. The tests read the list's texts,
 * tap the message while the page is being reopened, or tap it and inspect the chat activity it
 * starts. Idling the main looper for 300 ms moves the fake clock forward so that delayed posts
 * run.
 */
package us.zoom.zimmsg.teamchat.sent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;

import com.belrozo.videobox.ptapp.IMProtos;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.TeamChatViewModel;
import us.zoom.zimmsg.MMChatActivity;
import us.zoom.zimmsg.teamchat.pager.SubpageData;
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef;

/** The team chat opens its Sent page, which lists my sent message as the engine's search by sender finds it. */
@RunWith(RobolectricTestRunner.class)
public class SentMessagesPageTest {
    @Test
    public void theSentPageListsMySentMessageFromTheEngine() throws Exception {
        AppStarter app = openTheSentPage();

        assertTrue(app.texts().toString(), app.texts().contains("See you at noon"));
        // The result's server time is the fake clock's current time, so the list places it under
        // Today.
        assertTrue(app.texts().toString(), app.texts().contains("Today"));
        assertTrue(app.texts().contains("No more messages"));
    }

    @Test
    public void aTapOnASentMessageJustBeforeTheSentPageIsReopenedDoesNotCrash() throws Exception {
        AppStarter app = openTheSentPage();
        // Fetched before the tap so the same activity-scoped view model can reopen the subpage
        // while the tap is still pending.
        TeamChatViewModel teamChat = TeamChatViewModel.getInstance((FragmentActivity) app.current());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));  // the new list has scrolled to its top

        app.act("click:See you at noon");  // the page handles the tap 300 ms later
        // Reopening Sent replaces the list the tap was made on before the delayed tap handler has
        // run, so the test passes only if that handler copes with the new page.
        teamChat.openSubpage(SubpageData.Companion.createForTab(MMCLTabItemDef.SENT.tabKey(), null));
        app.settle();
        // Lets the 300 ms pass so the deferred tap runs against the reopened page, which must
        // still show the message afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertTrue(app.texts().toString(), app.texts().contains("See you at noon"));
    }

    @Test
    public void aTapOnASentMessageOpensItsChatAtThatMessage() throws Exception {
        AppStarter app = openTheSentPage();
        // Waits as the other tap test does, so the list is at rest before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        app.act("click:See you at noon");
        // Lets the delayed tap handler run; settle then brings the started chat activity to the
        // front.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        app.settle();

        assertTrue(app.current().toString(), app.current() instanceof MMChatActivity);
        // The extras must match the session and message ids given to the search result in
        // openTheSentPage, so the chat opens at that message.
        assertEquals("buddy@example.com", app.current().getIntent().getStringExtra(MMChatActivity.EXTRA_SESSION_ID));
        assertEquals("m1", app.current().getIntent().getStringExtra(MMChatActivity.EXTRA_MESSAGE_ID));
    }

    /** Signs in and opens the team chat's Sent page, where the engine finds my message "See you at noon". */
    private static AppStarter openTheSentPage() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        // Both shadow settings are static and must be in place before launch; clearTheMessenger
        // resets them after each test.
        ShadowZmMessengerNative.dedicatedSent = true;
        // setSvrTime reads ShadowSystem.currentTimeMillis, the Robolectric clock, so the message
        // is dated today in the test's own time.
        ShadowZmMessengerNative.sentFound.add(IMProtos.MessageSearchResult.newBuilder().setSessionId("buddy@example.com")
                .setMsgId("m1").setSvrTime(ShadowSystem.currentTimeMillis()).setText("See you at noon").build());
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat");
        // Opens the Sent tab's subpage by its tab key with no arguments, on the view model shared
        // by the activity; settle then lets the page load.
        TeamChatViewModel.getInstance((FragmentActivity) app.current())
                .openSubpage(SubpageData.Companion.createForTab(MMCLTabItemDef.SENT.tabKey(), null));
        app.settle();
        return app;
    }

    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
    }
}
