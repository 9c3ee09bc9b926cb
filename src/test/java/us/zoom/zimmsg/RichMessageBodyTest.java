/*
 * Seeds the chat-session and message shadows with messages that carry file attachments or link
 * previews, opens the chat through a scripted sign-in, and inspects what the chat screen renders.
 * hold adds the shared session and the messages and sets the session's message count to match.
 * openChat performs the login and navigation, and the after-hook resets both shadows. One test
 * taps a file and checks the resulting view intent. The other allows previews in encrypted chats
 * partway through, then reopens the chat.
 */
package us.zoom.zimmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.zmsg.model.MMZoomFile;
import us.zoom.zmsg.ptapp.jnibean.ShadowZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ShadowZoomMessage;

/** A chat's messages show their files (pictures as pictures) and link previews; a tap on a file opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomChatSession.class, ShadowZoomMessage.class})
public class RichMessageBodyTest {
    @After
    public void clearTheEngine() {
        ShadowZmMessengerNative.reset();
        ShadowZoomChatSession.reset();
    }

    private static void hold(ShadowZoomMessage.Msg... messages) {
        ShadowZmMessengerNative.sessions.add(ChatPageTest.SESSION);
        ShadowZoomMessage.messages.addAll(java.util.Arrays.asList(messages));
        // The count is set to this call's batch alone. A second hold in the same test would append
        // to the message list yet report only the second batch's size.
        ShadowZoomChatSession.messageCount = messages.length;
    }

    @Test
    public void aChatShowsItsMessagesFilesAndLinkPreviews() throws Exception {
        // Forgets any file-provider roots held by the starter before the chat opens, since the
        // file tap below is checked against a content URI built from the files directory.
        AppStarter.forgetFileProviderRoots();
        // The file sits at download/report.pdf under the app's files directory, which is why the
        // expected content URI ends in files/download/report.pdf.
        java.io.File report = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "download/report.pdf");
        hold(new ShadowZoomMessage.Msg("m1", "bob@example.com", "Bob", "The report", null)
                        .file("report.pdf", MMZoomFile.TYPE_NORMAL_FILE, report.getPath())
                        .file("chart.png", MMZoomFile.TYPE_PNG, null),
                new ShadowZoomMessage.Msg("m2", "bob@example.com", "Bob", "https://example.com", null)
                        .link("https://example.com", "Example Domain"));
        AppStarter app = openChat();
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Bob", "The report", "report.pdf", "Example Domain", "https://example.com")));
        // The picture shows as a picture, not by its name.
        assertFalse(texts.contains("chart.png"));
        ArrayList<View> pictures = new ArrayList<>();
        // The picture is found by content description rather than text, since its name does not
        // appear as text. Only the first match is checked for visibility.
        app.current().getWindow().getDecorView().findViewsWithText(pictures, "chart.png", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(pictures.get(0).isShown());

        ArrayList<View> file = new ArrayList<>();
        app.current().getWindow().getDecorView().findViewsWithText(file, "report.pdf", View.FIND_VIEWS_WITH_TEXT);
        // Robolectric records activities started by the tap, and the next started intent is the
        // one this click produced.
        file.get(0).performClick();
        Intent opened = Shadows.shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // A downloaded file opens through the app's file provider, which other apps can read.
        assertEquals("content://us.zoom.videomeetings.fileprovider/files/download/report.pdf", opened.getDataString());
    }

    /** An end-to-end encrypted message shows its link preview only where the account allows previews there. */
    @Test
    public void anEncryptedMessagesPreviewShowsOnlyWhereAllowed() throws Exception {
        ShadowZoomMessage.Msg secret = new ShadowZoomMessage.Msg("m1", "bob@example.com", "Bob", "https://example.org", null)
                .link("https://example.org", "Secret Domain");
        secret.e2e = true;
        hold(secret);
        AppStarter app = openChat();
        assertTrue(app.texts().contains("https://example.org"));
        assertFalse(app.texts().contains("Secret Domain"));
        // Once previews are allowed, the test leaves the chat and opens it again, so the message
        // is drawn anew under the new setting.
        ShadowZmMessengerNative.previewsInE2E = true;
        app.act("back,click:" + ChatPageTest.SESSION);
        assertTrue(app.texts().contains("Secret Domain"));
    }

    private static AppStarter openChat() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:DMs,click:" + ChatPageTest.SESSION);
        return app;
    }
}
