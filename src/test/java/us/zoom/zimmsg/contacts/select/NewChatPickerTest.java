/*
 * Seeds the messenger shadow with two contacts who are both in the personal group and in the
 * personal-contacts list, signs in, and opens the new-chat picker from the DMs tab. Typing in the
 * search field narrows the list. Clicking a name must open the chat activity with that contact's
 * address as the session-id extra.
 */
package us.zoom.zimmsg.contacts.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.buddy.ShadowZoomBuddyNative;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.zimmsg.MMChatActivity;
import us.zoom.zmsg.ptapp.jnibean.ShadowZoomBuddyGroup;

/** A chat list's "Start a new chat" opens the picker of my personal contacts; a picked contact's chat opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomBuddyNative.class, ShadowZoomBuddyGroup.class})
public class NewChatPickerTest {
    @Test
    public void startANewChatPicksAContactAndOpensItsChat() throws Exception {
        ShadowZmMessengerNative.buddies.put("ann@x", "Ann Lee");
        ShadowZmMessengerNative.buddies.put("dan@x", "Dan Ko");
        ShadowZmMessengerNative.groups.put("personal", Arrays.asList("ann@x", "dan@x"));
        // Registers the personal group under this group type. The same pair is seeded in the
        // personal-contacts filter test, and the number is used as it stands.
        ShadowZmMessengerNative.groupTypes.put(76, "personal");
        ShadowZmMessengerNative.personalContacts.addAll(Arrays.asList("ann@x", "dan@x"));
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:DMs,click:Start a new chat");
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Ann Lee", "Dan Ko")));

        // The search matches display names: "Dan" keeps one of the two contacts, which the next
        // check shows by the other's absence.
        app.act("type:edtSearch=Dan");
        assertFalse(app.texts().contains("Ann Lee"));
        app.act("click:Dan Ko");
        assertEquals(MMChatActivity.class, app.current().getClass());
        assertEquals("dan@x", app.current().getIntent().getStringExtra(MMChatActivity.EXTRA_SESSION_ID));
    }

    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
    }
}
