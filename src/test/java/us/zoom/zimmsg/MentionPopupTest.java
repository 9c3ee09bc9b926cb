/*
 * Tests the mention popup of a chat's input. chatWith registers buddies, the signed-in user and a
 * session, plus group members when any are given. type inserts at the cursor as a keyboard would.
 * popup, list and rows read the latest PopupWindow's slash_command_listView and each row's
 * displayed name. The tests type @, a filter letter, # or " /" and check the popup's rows, whether
 * it is showing, the text a pick leaves, and what is sent.
 */
package us.zoom.zimmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.buddy.ShadowZoomBuddyNative;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.jnibean.ShadowZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ShadowZoomGroup;

/** Typing @ in a chat's input opens the popup of whom to mention (# that of the channels); a pick becomes the mention in the text. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomBuddyNative.class, ShadowZoomGroup.class, ShadowZoomChatSession.class})
public class MentionPopupTest {
    // The channel's session id is what openChannel taps under Channels.
    static final String CHANNEL = "design@conference.xmpp.example";

    // This can be called more than once per test. Each call registers its session, and with
    // members it stores them as that session's group and marks ShadowZoomChatSession.group true.
    private static void chatWith(String session, String... members) {
        ShadowZmMessengerNative.buddies.put("me@xmpp.example", "Me");
        ShadowZmMessengerNative.buddies.put("alice@xmpp.example", "Alice");
        ShadowZmMessengerNative.buddies.put("bob@xmpp.example", "Bob");
        ShadowZmMessengerNative.myself = 1;
        ShadowZmMessengerNative.sessions.add(session);
        if (members.length > 0) {
            ShadowZmMessengerNative.groups.put(session, Arrays.asList(members));
            ShadowZoomChatSession.group = true;
        }
    }

    /** Types as a keyboard does: at the cursor. */
    private static void type(EditText edit, String text) {
        // Inserting at the selection start leaves the cursor after the new text, so successive
        // calls append just as typing would.
        edit.getText().insert(edit.getSelectionStart(), text);
    }

    /** Signs in and opens the channel's chat. */
    private static AppStarter openChannel() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:Channels,click:" + CHANNEL);
        return app;
    }

    // This is the popup most recently shown in the application, so each call sees whichever popup
    // is current.
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static ListView list() {
        return popup().getContentView().findViewById(R.id.slash_command_listView);
    }

    // Every adapter row is built with a null convertView. The name comes from txtScreenName when
    // the row has one, otherwise from the row's first non-empty text.
    private static List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            View row = list().getAdapter().getView(i, null, list());
            View name = row.findViewById(R.id.txtScreenName);
            rows.add(firstText(name != null ? name : row));
        }
        return rows;
    }

    // This is a depth-first search that returns the first TextView with non-empty text, or null
    // when none is found under the view.
    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void atInAChannelListsItsMembersAndThePickIsSentAsAMention() throws Exception {
        chatWith(CHANNEL, "me@xmpp.example", "alice@xmpp.example", "bob@xmpp.example");
        ShadowZmMessengerNative.takesSends = true;
        AppStarter app = openChannel();
        EditText edit = app.current().findViewById(R.id.edtMessage);

        type(edit, "@");
        assertTrue(popup().isShowing());
        // "@everyone (3)" counts the three members. The member rows list Alice and Bob but not the
        // signed-in user.
        assertEquals(Arrays.asList("@everyone (3)", "Alice", "Bob"), rows());
        type(edit, "b");
        // After "@b" only Bob matches.
        assertEquals(Arrays.asList("Bob"), rows());
        // Picking row 0 closes the popup and replaces "@b" with "@Bob " followed by a space, so
        // the next typing starts a new word.
        list().performItemClick(list().getAdapter().getView(0, null, list()), 0, 0);
        assertFalse(popup().isShowing());
        assertEquals("@Bob ", edit.getText().toString());

        type(edit, "hi");
        app.act("click:Send");
        // The mention reaches the engine as part of the plain text "@Bob hi".
        assertEquals("[" + CHANNEL + ":@Bob hi]", ShadowZmMessengerNative.sent.toString());
    }

    @Test
    public void aOneToOneChatOffersItsPeerAndASearchWithoutTheMentionManagerCloses() {
        // No members are given, so this is a one-to-one session with no group.
        chatWith("alice@xmpp.example");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMChatActivity.class)
                .putExtra(MMChatActivity.EXTRA_SESSION_ID, "alice@xmpp.example");
        EditText edit = Robolectric.buildActivity(MMChatActivity.class, intent).setup().get().findViewById(R.id.edtMessage);

        type(edit, "@");
        // In a one-to-one chat, @everyone counts 0 and the only row is the peer.
        assertEquals(Arrays.asList("@everyone (0)", "Alice"), rows());
        type(edit, "z"); // the engine (its stand-in) has no mention manager to search with
        assertFalse(popup().isShowing());
        // " /" does not reopen the popup either.
        type(edit, " /");
        assertFalse(popup().isShowing());
    }

    @Test
    public void hashInAChannelListsTheStarredChannelsAndMarksTheEncryptedOne() throws Exception {
        chatWith(CHANNEL, "me@xmpp.example", "alice@xmpp.example");
        // The second call adds the encrypted channel with the user and Bob. The buddies are put
        // again with the same values.
        chatWith("secret@conference.xmpp.example", "me@xmpp.example", "bob@xmpp.example");
        // This channel is both starred and end-to-end encrypted. The # popup lists one row, and
        // that row shows imgE2EFlag.
        ShadowZmMessengerNative.starred.add("secret@conference.xmpp.example");
        ShadowZmMessengerNative.e2eSessions.add("secret@conference.xmpp.example");
        AppStarter app = openChannel();

        type(app.current().findViewById(R.id.edtMessage), "#");
        assertEquals(1, list().getAdapter().getCount());
        assertEquals(View.VISIBLE, list().getAdapter().getView(0, null, list()).findViewById(R.id.imgE2EFlag).getVisibility());
    }

    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
        // ShadowZoomChatSession.reset also clears the group flag set by chatWith.
        ShadowZoomChatSession.reset();
    }
}
