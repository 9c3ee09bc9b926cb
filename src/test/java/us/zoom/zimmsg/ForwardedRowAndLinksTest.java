/*
 * Opens a chat whose messages come from ShadowZoomMessage. It checks that a forwarded message's
 * row opens the forwarded-messages page in SimpleActivity, and that a tapped link either starts an
 * ACTION_VIEW intent or opens ZoomRevenueAcceleratorFragment, depending on
 * ShadowZmWebServiceNative.internalPrefix. openChat loads the messages and signs in; tapLink fires
 * a message body's first ClickableSpan directly. @After clears the static shadow state, including
 * the prefix.
 */
package us.zoom.zimmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.belrozo.videobox.SimpleActivity;

import start.AppStarter;
import us.zoom.component.sdk.commonsdk.jni.webservice.ShadowZmWebServiceNative;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.revenueaccelerator.ui.ZoomRevenueAcceleratorFragment;
import us.zoom.zmsg.ptapp.jnibean.ShadowZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ShadowZoomMessage;

/** In a chat, the row of forwarded messages opens them; a tapped link goes to the revenue accelerator when it is one of its links. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomChatSession.class, ShadowZoomMessage.class, ShadowZmWebServiceNative.class})
public class ForwardedRowAndLinksTest {
    // The messages are appended to the static list and messageCount is set to their number before
    // launch, so the chat loads exactly these.
    private static AppStarter openChat(ShadowZoomMessage.Msg... messages) throws Exception {
        ShadowZmMessengerNative.sessions.add(ChatPageTest.SESSION);
        ShadowZoomMessage.messages.addAll(java.util.Arrays.asList(messages));
        ShadowZoomChatSession.messageCount = messages.length;
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:DMs,click:" + ChatPageTest.SESSION);
        return app;
    }

    // This takes the first view in the decor view with the given text and clicks the first
    // ClickableSpan in its text. That view must be a TextView whose text is Spanned and holds at
    // least one clickable span, or the cast or index fails.
    private static void tapLink(AppStarter app, String text) {
        ArrayList<View> found = new ArrayList<>();
        app.current().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        TextView body = (TextView) found.get(0);
        Spanned spanned = (Spanned) body.getText();
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(body);
    }

    @Test
    public void theForwardedMessagesRowOpensThem() throws Exception {
        ShadowZoomMessage.Msg note = new ShadowZoomMessage.Msg("note1", "bob@example.com", "Bob", "Forwarded from Bob", null);
        // Marking the message as forwarded is what gives it the forwarded row the test clicks.
        note.forwarded = true;
        AppStarter app = openChat(note);
        app.act("click:Forwarded from Bob");
        assertTrue(app.texts().toString(), app.texts().contains("Forwarded messages"));
        assertEquals(SimpleActivity.class, app.current().getClass());
    }

    @Test
    public void aRevenueAcceleratorLinkOpensItsPageAndAnotherTheBrowser() throws Exception {
        // Links starting with this prefix count as revenue accelerator links: the ra link opens
        // its page, while the other one goes to the browser.
        ShadowZmWebServiceNative.internalPrefix = "https://ra.example/";
        AppStarter app = openChat(new ShadowZoomMessage.Msg("m1", "bob@example.com", "Bob", "See https://ra.example/call/7", null),
                new ShadowZoomMessage.Msg("m2", "bob@example.com", "Bob", "Or https://other.example/x", null));
        tapLink(app, "Or https://other.example/x");
        // The non-accelerator link starts an ACTION_VIEW intent carrying the URL as its data.
        Intent browser = Shadows.shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/x", browser.getDataString());

        tapLink(app, "See https://ra.example/call/7");
        // settle is called before current() is read, and current() is then the started
        // SimpleActivity.
        app.settle();
        assertEquals(SimpleActivity.class, app.current().getClass());
        Intent page = app.current().getIntent();
        // SimpleActivity gets the fragment to host by class name, and the URL travels in the
        // argument bundle under "ZRA_SourceUrl".
        assertEquals(ZoomRevenueAcceleratorFragment.class.getName(), page.getStringExtra(SimpleActivity.ARG_FRAGMENT_PATH));
        assertEquals("https://ra.example/call/7", page.getBundleExtra(SimpleActivity.ARG_FRAGMENT_ARGUMENT).getString("ZRA_SourceUrl"));
    }

    @After
    public void clearTheEngine() {
        ShadowZmMessengerNative.reset();
        ShadowZoomChatSession.reset();
        // The prefix is static and set outside the messenger reset, so it is nulled here on its
        // own.
        ShadowZmWebServiceNative.internalPrefix = null;
    }
}
