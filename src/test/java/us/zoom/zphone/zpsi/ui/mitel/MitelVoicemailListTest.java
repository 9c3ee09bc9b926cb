/*
 * Tests the voicemail list view model against shadows that replace the engine's module, voicemail
 * service and list controller. Module and Service hand out fixed handles, and the Lists shadow
 * answers by controller handle. It records the last fetch request in fetchedFrom and the last
 * message operation in the static sent and sentTo. Engine events are delivered by calling a
 * listener bridge's method by name through reflection. The tests cover deleting while the unread
 * filter is on, applying an engine-reported mark-as-heard, and switching the filter on while the
 * full list is still loading.
 */
package us.zoom.zphone.zpsi.ui.mitel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.zphone.zpsi.server.mitel.IMitelModule;
import us.zoom.zphone.zpsi.server.mitel.IMitelVoicemailListController;
import us.zoom.zphone.zpsi.server.mitel.IMitelVoicemailListControllerListenerUI;
import us.zoom.zphone.zpsi.server.mitel.IMitelVoicemailService;
import us.zoom.zphone.zpsi.server.mitel.MitelVoicemailItem;

/** The Mitel voicemail list shows the engine's full list, or its unheard list while the unread filter is on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MitelVoicemailListTest.Module.class, MitelVoicemailListTest.Service.class, MitelVoicemailListTest.Lists.class})
public class MitelVoicemailListTest {
    // The last operation the model sent, parsed back from its bytes; static because Robolectric,
    // not the test, creates the shadow instances that set it.
    static PhoneProtos.MitelVMMessageOpDataProto sent;
    // The controller handle that received that operation.
    static long sentTo;

    @Implements(IMitelModule.class)
    public static class Module {
        @Implementation
        protected static long getMitelModuleImpl() {
            // This module handle is passed to getVoicemailServiceImpl, which ignores it and
            // returns 2.
            return 1;
        }

        @Implementation
        protected long getVoicemailServiceImpl(long handle) {
            return 2;
        }
    }

    /** The full list's controller is 10, the unheard list's 11. */
    @Implements(IMitelVoicemailService.class)
    public static class Service {
        @Implementation
        protected long createDefaultMessageLstControllerImpl(long handle) {
            return 10;
        }

        @Implementation
        protected long createUnheardMessageLstControllerImpl(long handle) {
            return 11;
        }
    }

    /** While empty is set the engine holds no messages yet; fetchedFrom is the list last asked to fetch. */
    @Implements(IMitelVoicemailListController.class)
    public static class Lists {
        /**
         * Static so a test can set it before the model exists; it stays set until a test clears
         * it.
         */
        static boolean empty;
        static long fetchedFrom;

        private static PhoneProtos.MitelVMMessageProto message(String id, boolean heard) {
            // The caller number ends in the id's length, so m1 and m2 share a number, while name
            // and audio URL are built from the id itself.
            return PhoneProtos.MitelVMMessageProto.newBuilder().setMessageId(id).setCallerNumber("+1555000" + id.length())
                    .setCallerName("Caller " + id).setDuration(42).setIsHeard(heard).setAudioUrl("https://vm.example/" + id).build();
        }

        @Implementation
        protected byte[] getFullMessageListImpl(long handle) {
            PhoneProtos.MitelVMMessageListProto.Builder list = PhoneProtos.MitelVMMessageListProto.newBuilder();
            if (empty) return list.build().toByteArray();
            // Only the full list (handle 10) holds the heard m1; both lists hold the unheard m2,
            // giving m1, m2 for the full list and m2 alone for the unheard one.
            if (handle == 10) list.addList(message("m1", true));
            list.addList(message("m2", false));
            return list.build().toByteArray();
        }

        /** A message by id, not transcribed (status 1). */
        @Implementation
        protected byte[] getMessageByIdImpl(long handle, String id) {
            // Every id comes back as an unheard message; the detail page in
            // MitelVoicemailPagesTest is expected to show its no-transcription state for it.
            return message(id, false).toBuilder().setTranscriptionStatus(1).build().toByteArray();
        }

        @Implementation
        protected boolean fetchFullMessageListImpl(long handle) {
            // Records the handle so a test can tell which list the model asked to load.
            fetchedFrom = handle;
            return true;
        }

        @Implementation
        protected String operateMessageImpl(long handle, byte[] data) throws Exception {
            // The request bytes are parsed back so the test can check the op and message id, and
            // req-1 is what deleteMessage is expected to return.
            sent = PhoneProtos.MitelVMMessageOpDataProto.parseFrom(data);
            sentTo = handle;
            return "req-1";
        }
    }

    /** The engine raises event on the bridge of the full list (isDefault) or of the unheard one. */
    private static void raise(boolean isDefault, String event, Object... args) throws Exception {
        // Methods are matched by name alone, and setAccessible lets non-public callbacks be
        // invoked too.
        for (Method m : IMitelVoicemailListControllerListenerUI.class.getDeclaredMethods()) {
            if (m.getName().equals(event)) {
                m.setAccessible(true);
                // A fresh bridge is built for each event, with isDefault choosing which list it
                // belongs to; the tests expect the model to react to events arriving this way.
                m.invoke(new IMitelVoicemailListControllerListenerUI(isDefault), args);
            }
        }
    }

    @Test
    public void unreadFilterSwitchesToTheUnheardList() {
        MitelVoicemailListViewModel model = new MitelVoicemailListViewModel();
        // The owner returns a null Lifecycle, so the test relies on onCreate and onDestroy not
        // reading it.
        LifecycleOwner owner = () -> null;
        model.onCreate(owner);
        List<MitelVoicemailItem> shown = model.getMessages().getValue();
        // The full list from controller 10: heard m1 first, then m2.
        assertEquals(2, shown.size());
        assertTrue(shown.get(0).isHeard());
        assertTrue(model.isStandardMode());

        // The filter moves the model to controller 11, whose list holds only m2.
        model.applyUnreadFilter(true);
        shown = model.getMessages().getValue();
        assertEquals(1, shown.size());
        assertEquals("m2", shown.get(0).getMessageId());
        assertFalse(model.isStandardMode());

        // Deleting m2 at position 0 returns the shadow's request id and empties the shown list at
        // once, before any engine event.
        assertEquals("req-1", model.deleteMessage("m2", 0));
        assertEquals(0, model.getMessages().getValue().size());
        // The delete went to the unheard list's controller because the filter was on, and carries
        // op 2 with m2's id.
        assertEquals(11, sentTo);
        assertEquals(2, sent.getOp());
        assertEquals("m2", sent.getMessageId());
        model.applyUnreadFilter(false);
        model.onDestroy(owner);
    }

    @Test
    public void aMessageMarkedHeardKeepsItsRecording() throws Exception {
        MitelVoicemailListViewModel model = new MitelVoicemailListViewModel();
        LifecycleOwner owner = () -> null;
        model.onCreate(owner);
        // The engine reports m2, second in the full list, marked heard (op 1).
        raise(true, "OnOperateMessage", "req-1", 0, PhoneProtos.MitelVMMessageOpDataProto.newBuilder()
                .setMessageId("m2").setPos(1).setOp(1).setIsHeard(true).build().toByteArray());
        // Position 1 is m2, matching the pos of 1 in the event.
        MitelVoicemailItem shown = model.getMessages().getValue().get(1);
        model.onDestroy(owner);
        assertTrue(shown.isHeard());
        // The event carries no URL, so the URL shown must be the one built for m2 when the list
        // was loaded.
        assertEquals("https://vm.example/m2", shown.getUrl());
    }

    @Test
    public void unreadFilterSetWhileTheFullListLoadsStillLoadsTheUnheardList() throws Exception {
        MitelVoicemailListViewModel model = new MitelVoicemailListViewModel();
        LifecycleOwner owner = () -> null;
        // With no messages yet, creating the model is expected to ask controller 10 to fetch.
        Lists.empty = true;
        model.onCreate(owner);
        assertEquals(10, Lists.fetchedFrom);
        model.applyUnreadFilter(true);
        // The full list's page arrives after the switch.
        raise(true, "OnFetchNewMessagePage", true, null, true);
        // The fetch target is read while the filter is still on, before switching back can change
        // it.
        long fetched = Lists.fetchedFrom;
        // Cleared before the remaining calls so the static flag does not leave later tests that
        // use these shadows, MitelVoicemailPagesTest among them, with empty lists.
        Lists.empty = false;
        model.applyUnreadFilter(false);
        model.onDestroy(owner);
        // The unheard list was fetched even though the full list's page came in after the switch.
        assertEquals(11, fetched);
    }
}
