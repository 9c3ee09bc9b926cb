package us.zoom.zimmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;

/** The chat input's Files menu: picked files join the strip over the menu bar, each once, at most 10; Send sends them. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {us.zoom.zmsg.ptapp.jnibean.ShadowZoomChatSession.class, us.zoom.zmsg.ptapp.jnibean.ShadowZoomMessage.class})
public class ChatPickedFilesTest {
    @After
    public void clearTheMessenger() {
        // The sessions, sent and takesSends fields are static, so without this reset one test's
        // session list and sent entries would carry into the next.
        ShadowZmMessengerNative.reset();
    }

    @Test
    public void pickedFilesJoinTheStripOnceAndAtMostTen() throws Exception {
        AppStarter app = openFiles();
        // This first pick leaves report.pdf in the strip, so the later batch of eleven begins with
        // a duplicate of it.
        assertTrue(pick(app, "report.pdf").contains("report.pdf"));

        // Eleven names: names[0] repeats report.pdf and the loop adds notes1.txt to notes10.txt.
        // With report.pdf already in the strip, that gives one duplicate and ten new files against
        // a cap of 10. Only the final count of 10 and the limit toast are asserted.
        String[] names = new String[11];
        names[0] = "report.pdf";
        for (int i = 1; i < names.length; i++) {
            names[i] = "notes" + i + ".txt";
        }
        // pick reads the next started request-for-result, so Files must be tapped again to queue a
        // new picker request before the second pick.
        app.act("click:Files");
        pick(app, names);
        androidx.recyclerview.widget.RecyclerView strip = app.current().findViewById(us.zoom.videomeetings.R.id.selectedFilesList);
        assertEquals(10, strip.getAdapter().getItemCount());
        assertEquals("You can pick up to 10 files at once", ShadowToast.getTextOfLatestToast());

        app.act("click:Remove file");
        assertTrue(!app.texts().contains("report.pdf"));
    }

    @Test
    public void sendSendsThePickedFileWhichShowsAsAFileMessage() throws Exception {
        // With takesSends true, the messenger accepts the send and records it in sent as
        // "session:kind:name".
        ShadowZmMessengerNative.takesSends = true;
        AppStarter app = openFiles();
        pick(app, "report.pdf");
        app.act("click:Send");

        assertEquals("[" + ChatPageTest.SESSION + ":file:report.pdf]", ShadowZmMessengerNative.sent.toString());
        androidx.recyclerview.widget.RecyclerView strip = app.current().findViewById(us.zoom.videomeetings.R.id.selectedFilesList);
        // After a send the engine accepts, the strip is emptied.
        assertEquals(0, strip.getAdapter().getItemCount());
        assertTrue(app.texts().containsAll(java.util.List.of("You", "report.pdf")));
        // A file the engine doesn't take stays unsent, and the user is told.
        ShadowZmMessengerNative.takesSends = false;
        // The second round goes through the picker again, this time with takesSends false.
        app.act("click:Files");
        pick(app, "notes.txt");
        app.act("click:Send");
        // The count stays at 1 because the refused notes.txt send adds nothing to sent.
        assertEquals(1, ShadowZmMessengerNative.sent.size());
        assertEquals("Failed to send the message.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedPictureIsSentToTheChat() throws Exception {
        // This registers the Photos provider under the authority "docs", which is the authority in
        // pick's URIs. The png is then sent with the kind picture rather than file.
        org.robolectric.Robolectric.setupContentProvider(us.zoom.component.businessline.share.MeetingShareOutTest.Photos.class, "docs");
        ShadowZmMessengerNative.takesSends = true;
        AppStarter app = openFiles();
        pick(app, "photo.png");
        app.act("click:Send");

        assertEquals("[" + ChatPageTest.SESSION + ":picture:photo.png]", ShadowZmMessengerNative.sent.toString());
    }

    /** Signs in and opens the chat's Files picker. */
    private static AppStarter openFiles() throws Exception {
        // The session is registered before launch so that DMs lists it for the click in the next
        // act call.
        ShadowZmMessengerNative.sessions.add(ChatPageTest.SESSION);
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:DMs,click:" + ChatPageTest.SESSION + ",click:Files");
        return app;
    }

    /** The picker answers with the files; the texts on screen then. */
    private static String pick(AppStarter app, String... names) throws Exception {
        // The shadow of the current activity exposes the intents it started for a result and lets
        // the test deliver a result back.
        ShadowActivity activity = Shadows.shadowOf(app.current());
        Intent request = activity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // newRawUri holds the first URI under an empty label, and the loop adds the rest as items.
        // names must therefore hold at least one entry, or names[0] throws.
        ClipData files = ClipData.newRawUri("", Uri.parse("content://docs/" + names[0]));
        for (int i = 1; i < names.length; i++) {
            files.addItem(new ClipData.Item(Uri.parse("content://docs/" + names[i])));
        }
        Intent picked = new Intent();
        picked.setClipData(files);
        // This delivers RESULT_OK with the ClipData to the activity against the same request
        // intent, as a picker would.
        activity.receiveResult(request, Activity.RESULT_OK, picked);
        app.act("");
        // Idling the main looper runs the UI work posted after the result before the screen texts
        // are read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The list of texts is joined by toString, so callers' contains checks match substrings
        // such as a file name.
        return app.texts().toString();
    }
}
