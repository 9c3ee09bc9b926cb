/*
 * UI tests for the team chat's Drafts page, backed by the messenger shadow and a draft-manager
 * shadow. @Before seeds one draft and one scheduled message into the draft shadow's static lists,
 * signs in, opens the Drafts subpage through the activity's view model and settles, so each test
 * starts on that page. Tests act on a row through pick(), which long-presses the row showing a
 * text and clicks an entry in the popup menu it opens. They then check the shadow's sent list, the
 * draft lists and the screen. @After resets both shadows, whose state is static.
 */
package us.zoom.zimmsg.teamchat.drafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.ZMsgProtos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.SendPolicy;
import us.zoom.proguard.TeamChatViewModel;
import us.zoom.zimmsg.teamchat.pager.SubpageData;
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef;
import us.zoom.zmsg.ptapp.mgr.ShadowDraftMessageMgr;

/** The team chat's Drafts page lists the engine's drafts, its Scheduled tab the scheduled messages; Send now sends a draft. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDraftMessageMgr.class)
public class DraftsPageTest {
    private AppStarter app;

    @Before
    public void openTheDraftsPage() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        ShadowZmMessengerNative.draftMessageMgr = 1;
        ShadowZmMessengerNative.connected = true;
        ShadowZmMessengerNative.takesSends = true;
        ShadowZmMessengerNative.sessions.add("buddy@example.com");
        // Taken from Robolectric's clock so the edit and scheduled times agree with the app's
        // clock. Adding 3_600_000 ms puts the scheduled message one hour ahead.
        long now = ShadowSystem.currentTimeMillis();
        ShadowDraftMessageMgr.drafts.add(ZMsgProtos.DraftItemInfo.newBuilder().setDraftId("d1")
                .setSessionId("buddy@example.com").setDraft("Lunch at noon?").setLastEditTime(now).build());
        ShadowDraftMessageMgr.scheduled.add(ZMsgProtos.DraftItemInfo.newBuilder().setDraftId("s1")
                .setSessionId("buddy@example.com").setDraft("Happy birthday!").setScheduledTime(now + 3_600_000).build());
        app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat");
        // The page is opened through the view model rather than through More. settle() then lets
        // it load before the tests read it.
        TeamChatViewModel.getInstance((FragmentActivity) app.current())
                .openSubpage(SubpageData.Companion.createForTab(MMCLTabItemDef.DRAFTS.tabKey(), null));
        app.settle();
    }

    @Test
    public void theDraftsAndTheScheduledTabListTheEnginesMessages() throws Exception {
        assertTrue(app.texts().toString(), app.texts().contains("Lunch at noon?"));
        assertTrue(app.texts().contains("buddy@example.com"));

        app.act("click:Scheduled");
        assertTrue(app.texts().toString(), app.texts().contains("Happy birthday!"));
    }

    @Test
    public void sendNowSendsTheDraftAndDeletesIt() throws Exception {
        sendNow("Lunch at noon?");

        // The shadow's sent list prints each message as session:text, so one sent draft gives this
        // single-element form.
        assertEquals("[buddy@example.com:Lunch at noon?]", ShadowZmMessengerNative.sent.toString());
        assertTrue(ShadowDraftMessageMgr.drafts.isEmpty());
        // With the only draft sent and deleted, the page falls back to its empty text.
        assertTrue(app.texts().toString(), app.texts().contains("No drafts"));
    }

    @Test
    public void sendNowOfAScheduledMessageSendsItAndDeletesItInTheEngine() throws Exception {
        app.act("click:Scheduled");
        sendNow("Happy birthday!");

        assertEquals("[buddy@example.com:Happy birthday!]", ShadowZmMessengerNative.sent.toString());
        assertTrue(ShadowDraftMessageMgr.scheduled.isEmpty());
    }

    @Test
    public void aDraftLongerThanAMessageMayBeIsNotSent() throws Exception {
        // Only the engine's copy changes. A char array of zeros is turned into 'a's one longer
        // than the limit; a limit of 10 would give 11 characters. The row drawn in @Before still
        // shows the old text, so sendNow finds it by that text.
        ShadowDraftMessageMgr.drafts.set(0, ShadowDraftMessageMgr.drafts.get(0).toBuilder()
                .setDraft(new String(new char[SendPolicy.DEFAULT_MAX_LENGTH + 1]).replace('\0', 'a')).build());
        sendNow("Lunch at noon?");

        assertEquals("This draft is too long to send.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowZmMessengerNative.sent.isEmpty());
        // The draft that was too long to send stays in the engine's list.
        assertEquals(1, ShadowDraftMessageMgr.drafts.size());
    }

    @Test
    public void aScheduledTimeEditedAfterTheScreenTurnsIsKept() throws Exception {
        app.act("click:Scheduled");
        pick("Happy birthday!", "Edit scheduled time");
        // Recreating the activity after the picker opens simulates the screen turning. The picker
        // is then looked up again by its tag, so it must be restored with the activity.
        app.recreate();
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment) ((FragmentActivity) app.current())
                .getSupportFragmentManager().findFragmentByTag("MMDraftsScheduleFragment");
        // Only the minute is changed, so the check below looks at the minute alone.
        AppStarter.find(picker.requireDialog().getWindow().getDecorView(), android.widget.TimePicker.class).setMinute(30);
        app.act("click:Schedule");

        // Reads the stored scheduled time back in the default time zone and checks the minute set
        // in the picker.
        java.util.Calendar time = java.util.Calendar.getInstance();
        time.setTimeInMillis(ShadowDraftMessageMgr.scheduled.get(0).getScheduledTime());
        assertEquals(30, time.get(java.util.Calendar.MINUTE));
    }

    /** Long-presses the row showing text and picks Send now in its menu. */
    private void sendNow(String text) throws Exception {
        pick(text, "Send now");
    }

    /** Long-presses the row showing text and picks item in its menu. */
    private void pick(String text, String item) throws Exception {
        View row = shown(app.current().getWindow().getDecorView(), text);
        // The matched text may sit in a child view of the row, so this climbs to the first
        // long-clickable parent.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The menu opens as a PopupWindow, which the application shadow reports as the latest one.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shown(menu.getContentView(), item).performClick();
        // Lets the chosen action and its UI updates finish before the caller checks.
        app.settle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, or null if
     * none. contentEquals also matches styled CharSequence text.
     */
    private static View shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @After
    public void clearTheEngine() {
        ShadowZmMessengerNative.reset();
        ShadowDraftMessageMgr.reset();
    }
}
