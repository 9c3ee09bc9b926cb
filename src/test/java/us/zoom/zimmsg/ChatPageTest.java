package us.zoom.zimmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.videomeetings.R;

/** A chat-list row opens its chat page: the (empty) message list and the input; Send hands the text to the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatPageTest.ShadowMessengerWithOneChat.class)
public class ChatPageTest {
    static final String SESSION = "alice@xmpp.example";

    /** The engine's messenger holding one direct chat; it takes a sent text under the id "msg-1". */
    @Implements(ZmMessengerNative.class)
    public static class ShadowMessengerWithOneChat {
        static final List<String> sent = new ArrayList<>();

        @Implementation
        protected int getChatSessionCountImpl() {
            return 1;
        }

        @Implementation
        protected String getSessionAtImpl(int index) {
            return SESSION;
        }

        @Implementation
        protected String sendTextImpl(String sessionID, String threadID, String body, Object attachments, byte[] apsInfo) {
            sent.add(sessionID + ":" + body);
            return "msg-" + sent.size();
        }
    }

    @Test
    public void aChatRowOpensItsPageAndSendGoesToTheEngine() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:DMs,click:" + SESSION);

        assertEquals(MMChatActivity.class, app.current().getClass());
        assertTrue(app.texts().contains(SESSION));
        assertTrue(app.texts().contains("No messages yet"));
        assertTrue(app.texts().contains("Send"));

        app.act("type:edtMessage=Hello Alice,click:Send");
        assertEquals("[" + SESSION + ":Hello Alice]", ShadowMessengerWithOneChat.sent.toString());
        assertTrue(app.texts().contains("Hello Alice"));
        assertTrue(app.texts().contains("You"));
        assertFalse(app.texts().contains("No messages yet"));
        assertEquals("", ((EditText) app.current().findViewById(R.id.edtMessage)).getText().toString());
    }

    @Test
    public void theEmojiButtonOpensTheStickerPanelAndAnEmojiGoesIntoTheText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMChatActivity.class)
                .putExtra(MMChatActivity.EXTRA_SESSION_ID, SESSION);
        ActivityController<MMChatActivity> controller = Robolectric.buildActivity(MMChatActivity.class, intent).setup();
        MMChatActivity activity = controller.get();
        View panel = activity.findViewById(R.id.stickerPanelContainer);
        assertEquals(View.GONE, panel.getVisibility());

        activity.findViewById(R.id.btnEmoji).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(activity.findViewById(R.id.tabEmoji).isSelected());
        View grinning = findByDescription(panel, "grinning");
        grinning.performClick();
        assertEquals("\uD83D\uDE00", ((EditText) activity.findViewById(R.id.edtMessage)).getText().toString());

        activity.findViewById(R.id.tabSticker).performClick();
        assertTrue(activity.findViewById(R.id.txtStickerEmpty).isShown());
        activity.findViewById(R.id.btnEmoji).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        controller.pause().stop().destroy();
    }

    private static View findByDescription(View view, String description) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        view.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }
}
