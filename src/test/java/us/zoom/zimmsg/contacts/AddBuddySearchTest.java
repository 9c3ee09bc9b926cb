/*
 * Walks from sign-in to the directory search page and checks both outcomes of its Search button.
 * With an empty field it shows a prompt and never hands a key to the engine. With an address it
 * records the search key in the messenger shadow. The test then plays the engine's reply through
 * the UI sink, clicks Add on the found entry, and checks the recorded contact request and the
 * confirmation text.
 */
package us.zoom.zimmsg.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.buddy.ShadowZoomBuddyNative;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.component.sdk.messagesdk.sink.message.ZmMessengerUISink;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.zmsg.ptapp.jnibean.ShadowZoomBuddySearchData;

/** All's "Add contacts" ▸ "Search and add contacts" searches the directory for an e-mail; Add sends the contact request. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomBuddyNative.class, ShadowZoomBuddySearchData.class})
public class AddBuddySearchTest {
    @Test
    public void anEmptySearchIsRefusedAndAFoundContactGetsTheRequest() throws Exception {
        ShadowZmMessengerNative.buddies.put("ann@x.example", "Ann Lee");
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:All,click:Add contacts,click:Search and add contacts");
        app.act("click:Search");
        assertTrue(app.texts().toString(), app.texts().contains("Enter an e-mail address"));
        // directorySearch stays null until the page passes a key to the engine, so null here shows
        // the empty search stopped before reaching it.
        assertNull(ShadowZmMessengerNative.directorySearch);

        app.act("type:edtSearch=ann@x.example,click:Search");
        assertEquals("ann@x.example", ShadowZmMessengerNative.directorySearch);
        // The reply's key matches the search just made. The name shown afterwards is the one
        // seeded in the buddies map for that address.
        ZmMessengerUISink.INSTANCE.On_SearchBuddyByKey_v2("ann@x.example", "", "search-1", 1);
        app.settle();
        assertTrue(app.texts().toString(), app.texts().contains("Ann Lee"));
        app.act("click:Add");
        assertEquals(List.of("ann@x.example"), ShadowZmMessengerNative.contactRequests);
        assertTrue(app.texts().toString(), app.texts().contains("Contact request sent to ann@x.example"));
    }

    @After
    public void clearTheMessenger() {
        ShadowZmMessengerNative.reset();
    }
}
