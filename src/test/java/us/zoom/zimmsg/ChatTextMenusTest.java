/*
 * Tests the chat input's menu bar on two levels. The first test goes end to end through
 * AppStarter: Send and Voice visibility as text comes and goes, the format toolbar and its Bold
 * state, and the text that reaches the engine. The second drives a TextMenusGroupView on its own.
 * Its inline TextMenuStatus answers from a one-element array, so the test can flip "has text"
 * between updateMenu and setViewType calls and check the reported TextMenuAction list and which
 * buttons each TextMenuType shows.
 */
package us.zoom.zimmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.TextMenuStatus;
import us.zoom.zmsg.fragment.textmenu.TextMenuAction;
import us.zoom.zmsg.fragment.textmenu.TextMenuType;
import us.zoom.zmsg.fragment.textmenu.TextMenusGroupView;
import us.zoom.videomeetings.R;

/** The chat input's menu bar: Send while there is text, the format toolbar from the format button, and its states. */
@RunWith(RobolectricTestRunner.class)
public class ChatTextMenusTest {
    /**
     * This is the session id this class's end-to-end test registers and opens from DMs.
     */
    static final String SESSION = "alice@xmpp.example";

    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
    }

    @Test
    public void theFormatToolbarOpensAndSendGoesToTheEngine() throws Exception {
        ShadowZmMessengerNative.sessions.add(SESSION);
        ShadowZmMessengerNative.takesSends = true;
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:DMs,click:" + SESSION);
        View send = app.current().findViewById(R.id.sendButton);
        // With the input empty, the Send button is hidden and Voice is shown in its place.
        assertFalse(send.isShown());
        assertTrue(app.current().findViewById(R.id.voiceButton).isShown());

        // Typing "Hi" makes Send appear. Format text opens the toolbar and Bold is tapped in it.
        app.act("type:edtMessage=Hi,click:Format text,click:Bold");
        assertTrue(app.texts().contains("Underline"));
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The search is limited to toolbarLayout, so the view found is the toolbar's Bold button
        // and not some other view with that text.
        app.current().findViewById(R.id.toolbarLayout).findViewsWithText(found, "Bold", View.FIND_VIEWS_WITH_TEXT);
        View bold = found.get(0);
        assertTrue(bold.isSelected());
        assertTrue(send.isShown() && send.isEnabled());

        app.act("click:Send message");
        assertEquals("[" + SESSION + ":Hi]", ShadowZmMessengerNative.sent.toString());
        // Idling 100 ms lets the work posted after the send run before the checks that Bold is
        // cleared and Send is hidden again.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(bold.isSelected());
        assertFalse(send.isShown());

        app.act("click:Close formatting");
        assertFalse(app.texts().contains("Bold"));
        // Closing the toolbar removes its buttons and shows richTextPanelBtn again.
        assertTrue(app.current().findViewById(R.id.richTextPanelBtn).isShown());
    }

    @Test
    public void sendTakesOneTapAndTheEditMenusShowTheirButtons() {
        TextMenusGroupView menus = new TextMenusGroupView(RuntimeEnvironment.getApplication());
        java.util.List<TextMenuAction> actions = new java.util.ArrayList<>();
        // Each action the view reports is appended in order, which is what the later string check
        // compares.
        menus.setOnActionListener(actions::add);
        // A one-element array lets the anonymous TextMenuStatus read a value the test changes
        // later, since captured locals must be effectively final.
        boolean[] text = {true};
        menus.setMenuStatus(new TextMenuStatus() {
            public boolean isMessageNotEmpty() { return text[0]; }
            public boolean isVoiceEnabled() { return true; }
            public boolean isAppsEnabled() { return false; }
            public boolean canConfirmEdit() { return text[0]; }
        });
        menus.updateMenu(TextMenuType.TextMenus);
        View send = menus.findViewById(R.id.sendButton);
        // The first click reports SendMessage and disables the button. A long click afterwards
        // still reports OnLongClickSend, as the asserted list shows.
        send.performClick();
        assertFalse(send.isEnabled());
        send.performLongClick();
        assertEquals("[SendMessage, OnLongClickSend]", actions.toString());

        // From here the status says there is no text, so canConfirmEdit is false as well.
        text[0] = false;
        menus.updateMenu(TextMenuType.EditMessage);
        assertEquals(null, menus.getMenu(TextMenuType.EditMessage));
        // In EditMessage, confirmEditButton is shown but disabled because canConfirmEdit returns
        // false, and Send is gone.
        menus.setViewType(TextMenuType.EditMessage);
        assertEquals(View.VISIBLE, menus.findViewById(R.id.confirmEditButton).getVisibility());
        assertFalse(menus.findViewById(R.id.confirmEditButton).isEnabled());
        assertEquals(View.GONE, send.getVisibility());
        // EditScheduleMessage swaps the confirm button for btnEditSchedule.
        menus.setViewType(TextMenuType.EditScheduleMessage);
        assertEquals(View.GONE, menus.findViewById(R.id.confirmEditButton).getVisibility());
        assertEquals(View.VISIBLE, menus.findViewById(R.id.btnEditSchedule).getVisibility());
        // Back in TextMenus with no text, Voice is shown and Send stays gone.
        menus.setViewType(TextMenuType.TextMenus);
        assertEquals(View.VISIBLE, menus.findViewById(R.id.voiceButton).getVisibility());
        assertEquals(View.GONE, send.getVisibility());
    }
}
