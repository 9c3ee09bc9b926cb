/*
 * Walks from sign-in to the phone tab's chat-mail list and into the Sales thread, with the engine
 * shadowed by a fixed group and session. group builds the same two-member Sales proto for the
 * group list, for the lookup by ID and for the session, so every page sees one consistent group.
 * openSalesThread taps Chat mail and then Sales, checks that the thread opened as a
 * SimpleActivity, and lays out its list so that rows exist as views. The second test adds
 * SharedSession and TranscriptionOn through a method-level Config; these extend Session and Flags
 * and each overrides one method.
 */
package us.zoom.zphone.zpbx.ui.chatmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PhoneProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import start.AppStarter;
import us.zoom.proguard.FaxFeatureFlags;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManagerTest;
import us.zoom.zphone.zpbx.chatmail.CmmChatMailSession;
import us.zoom.zphone.zpbx.chatmail.CmmChatMailSessionService;
import us.zoom.zphone.zpbx.ui.chatmail.thread.PBXChatMailMessageTranscriptionView;
import us.zoom.zphone.zpbx.ui.history.PhoneHistoryPageTest;

/** The phone tab's chat-mail page opens a conversation's thread, which lists the engine's messages; its header opens the info page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CmmChatMailManagerTest.Module.class, ChatMailThreadPageTest.Flags.class,
        ChatMailThreadPageTest.Service.class, ChatMailThreadPageTest.Session.class})
public class ChatMailThreadPageTest {
    // Sales is owned by ann, is alive, and has Ann and Bob as members; the info page's Members (2)
    // counts these two.
    static PhoneProtos.CmmChatMailGroupProto group() {
        return PhoneProtos.CmmChatMailGroupProto.newBuilder().setId("g1").setGroupName("Sales").setOwnerUserId("ann")
                .setIsAlive(true)
                .addMembers(PhoneProtos.CmmChatMailGroupMemberProto.newBuilder().setGroupId("g1").setUserId("ann")
                        .setJid("ann@xmpp.example").setDisplayName("Ann"))
                .addMembers(PhoneProtos.CmmChatMailGroupMemberProto.newBuilder().setGroupId("g1").setUserId("bob")
                        .setJid("bob@xmpp.example").setDisplayName("Bob"))
                .build();
    }

    @Implements(FaxFeatureFlags.class)
    public static class Flags {
        @Implementation
        protected static boolean isChatMailEnabled() {
            return true;
        }
    }

    /** The engine holds one conversation, Sales, with a session of handle 9. */
    @Implements(CmmChatMailSessionService.class)
    public static class Service {
        /**
         * The chat-mail list gets this single group, which the test taps by its name, Sales.
         */
        @Implementation
        protected static byte[] getGroupListImpl(long nativeHandle) {
            return PhoneProtos.CmmChatMailGroupProtoList.newBuilder().addGroups(group()).build().toByteArray();
        }

        @Implementation
        protected static byte[] getChatMailGroupByGroupIdImpl(long nativeHandle, String groupId) {
            // Only g1 is known; any other ID gets null.
            return "g1".equals(groupId) ? group().toByteArray() : null;
        }

        @Implementation
        protected static long createSessionImpl(long nativeHandle, String groupId) {
            // Any group other than g1 gets 0; the Session methods below ignore their handle and
            // always answer for Sales.
            return "g1".equals(groupId) ? 9 : 0;
        }
    }

    /** Sales' session: synced, with one voice message from Ann. */
    @Implements(CmmChatMailSession.class)
    public static class Session {
        @Implementation
        protected static boolean isInitializedImpl(long nativeHandle) {
            return true;
        }

        @Implementation
        protected static String getChatMailSyncTokenImpl(long nativeHandle) {
            return "t1";
        }

        @Implementation
        protected static byte[] getItemListImpl(long nativeHandle) {
            // One message, m1, from Ann's JID, alive and playable, so the thread lists exactly one
            // row, which the test expects to read as Voicemail.
            return PhoneProtos.CmmChatMailMessageProtoList.newBuilder().addItems(PhoneProtos.CmmChatMailMessageProto.newBuilder()
                    .setId("m1").setGroupId("g1").setJid("ann@xmpp.example").setIsAlive(true).setAllowPlay(true)
                    .setCreateTime(1_700_000_000_000L).setModifyTime(1_700_000_000_000L)).build().toByteArray();
        }

        @Implementation
        protected static byte[] getGroupImpl(long nativeHandle) {
            return group().toByteArray();
        }
    }

    /** Sales' session holding instead one read voicemail shared from Support, with its transcription on. */
    @Implements(CmmChatMailSession.class)
    public static class SharedSession extends Session {
        /**
         * The same message with the shared, read and transcription flags set and Support as its
         * original group; the test expects these to bring up the View transcription button.
         */
        @Implementation
        protected static byte[] getItemListImpl(long nativeHandle) {
            return PhoneProtos.CmmChatMailMessageProtoList.newBuilder().addItems(PhoneProtos.CmmChatMailMessageProto.newBuilder()
                    .setId("m1").setGroupId("g1").setJid("ann@xmpp.example").setIsAlive(true).setAllowPlay(true)
                    .setIsShared(true).setIsRead(true).setIsEnableTrans(true).setOriginalGroupName("Support")
                    .setCreateTime(1_700_000_000_000L).setModifyTime(1_700_000_000_000L)).build().toByteArray();
        }
    }

    // Extends Flags so chat mail stays on while transcription is turned on as well.
    @Implements(FaxFeatureFlags.class)
    public static class TranscriptionOn extends Flags {
        @Implementation
        protected static boolean isTranscriptionEnabled() {
            return true;
        }
    }

    /** Opens Sales' thread from the phone tab and lays out its list. */
    private static RecyclerView openSalesThread(AppStarter app) throws Exception {
        PhoneHistoryPageTest.openPhoneTabListPane(app);
        app.act("click:Chat mail,click:Sales");
        assertEquals(SimpleActivity.class, app.current().getClass());
        // rvData is the thread's message list; laying it out at 1080x1920 creates the row views
        // that later findViewById calls search.
        RecyclerView list = app.current().findViewById(R.id.rvData);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aConversationOpensItsThreadAndInfo() throws Exception {
        AppStarter app = new AppStarter();
        RecyclerView list = openSalesThread(app);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(app.texts().contains("Sales"));

        assertTrue(app.texts().contains("Voicemail"));

        // Taps the header by whatever text its info label holds, which opens Conversation info.
        app.act("click:" + ((TextView) app.current().findViewById(R.id.tvInfo)).getText());
        assertTrue(app.texts().contains("Conversation info"));
        assertTrue(app.texts().contains("Members (2)"));
    }

    @Test
    @Config(shadows = {SharedSession.class, TranscriptionOn.class})
    public void aSharedReadVoicemailOffersItsTranscription() throws Exception {
        RecyclerView list = openSalesThread(new AppStarter());
        // findViewById on the list searches its laid-out rows, so it finds the button in the
        // single message row.
        View viewTranscription = list.findViewById(R.id.btnViewTranscription);
        assertEquals(View.VISIBLE, viewTranscription.getVisibility());
        viewTranscription.performClick();
        // Clicking the button shows the transcription view in that row; AppStarter.find looks the
        // view up by class under the list.
        assertEquals(View.VISIBLE, AppStarter.find(list, PBXChatMailMessageTranscriptionView.class).getVisibility());
    }
}
