/*
 * Builds MMChatActivity directly with Robolectric for one session id and taps Send twice: first
 * with whitespace only, then with real text. Nothing in ShadowZmMessengerNative is set here. The
 * test reads the latest toast, the input field and the empty-messages view to see what a refused
 * send leaves behind.
 */
package us.zoom.zimmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import us.zoom.videomeetings.R;

/** A send the engine doesn't take: the failure is shown, the text stays and no message joins the list; blank text isn't sent. */
@RunWith(RobolectricTestRunner.class)
public class ChatSendRulesTest {
    @Test
    public void aRefusedSendKeepsTheTextAndBlankTextIsNotSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMChatActivity.class)
                .putExtra(MMChatActivity.EXTRA_SESSION_ID, "bob@xmpp.example");
        // setup() takes the activity through create, start and resume, so the input and Send
        // button exist and can take clicks.
        ActivityController<MMChatActivity> controller = Robolectric.buildActivity(MMChatActivity.class, intent).setup();
        MMChatActivity activity = controller.get();
        EditText input = activity.findViewById(R.id.edtMessage);

        input.setText("   ");
        activity.findViewById(R.id.btnSend).performClick();
        // A null toast means nothing was shown: whitespace-only text produces neither a send
        // attempt nor a failure message.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        input.setText("Hi Bob");
        activity.findViewById(R.id.btnSend).performClick();
        assertEquals("Failed to send the message.", ShadowToast.getTextOfLatestToast());
        assertEquals("Hi Bob", input.getText().toString());
        // txtEmptyMessages staying visible shows that the refused message did not join the list.
        assertTrue(activity.findViewById(R.id.txtEmptyMessages).getVisibility() == View.VISIBLE);
        // The lifecycle is taken down to destroy so the activity does not outlive the test.
        controller.pause().stop().destroy();
    }
}
