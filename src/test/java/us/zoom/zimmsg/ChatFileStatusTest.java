/*
 * Checks that once a message is sent and the chat list settles, the visible messages are reported
 * through ZoomNormalMessageMgr.handleVisibleMessagesImpl. The shadow replaces that call: it parses
 * the bytes as a ZVisibleMsgItemList and records each item as "session:msgId". The test sets up
 * the shared messenger shadow, signs in, sends one message and idles the main looper 15 seconds
 * before it compares the record.
 */
package us.zoom.zimmsg;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.belrozo.videobox.ptapp.ZMsgProtos;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import start.AppStarter;
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.zmsg.ptapp.mgr.ZoomNormalMessageMgr;

/** Once the chat page's list settles, the engine is told which messages it shows (the state of their files). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatFileStatusTest.ShadowNormalMessageMgr.class)
public class ChatFileStatusTest {
    @Implements(ZoomNormalMessageMgr.class)
    public static class ShadowNormalMessageMgr {
        /**
         * Static, so the test can read what the shadow saw. It is cleared on each report and after
         * each test.
         */
        static final List<String> visible = new ArrayList<>();

        @Implementation
        protected boolean handleVisibleMessagesImpl(long handle, byte[] items) throws Exception {
            // Each report replaces the record, so the assertion sees only the latest one.
            visible.clear();
            for (ZMsgProtos.ZVisibleMsgItem item : ZMsgProtos.ZVisibleMsgItemList.parseFrom(items).getItemsList()) {
                visible.add(item.getSessionId() + ":" + item.getMsgId());
            }
            return true;
        }
    }

    @Test
    public void theSettledListTellsTheEngineItsVisibleMessages() throws Exception {
        ShadowZmMessengerNative.sessions.add(ChatPageTest.SESSION);
        ShadowZmMessengerNative.takesSends = true;
        ShadowZmMessengerNative.normalMessageMgr = 7;
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Team Chat,click:DMs,click:" + ChatPageTest.SESSION + ",type:edtMessage=Hi,click:Send");
        // Fifteen seconds of looper time lets the list settle and any delayed report run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // One sent message gives one entry: id msg-1 in session SESSION.
        assertEquals("[" + ChatPageTest.SESSION + ":msg-1]", ShadowNormalMessageMgr.visible.toString());
    }

    @After
    public void clearTheMessenger() {
        // Resets the shared messenger shadow so its sessions and send setting do not carry into
        // the next test.
        ShadowZmMessengerNative.reset();
        ShadowNormalMessageMgr.visible.clear();
    }
}
