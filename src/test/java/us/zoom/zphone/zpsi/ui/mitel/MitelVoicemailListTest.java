package us.zoom.zphone.zpsi.ui.mitel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.zphone.zpsi.server.mitel.IMitelModule;
import us.zoom.zphone.zpsi.server.mitel.IMitelVoicemailListController;
import us.zoom.zphone.zpsi.server.mitel.IMitelVoicemailService;
import us.zoom.zphone.zpsi.server.mitel.MitelVoicemailItem;

/** The Mitel voicemail list shows the engine's full list, or its unheard list while the unread filter is on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MitelVoicemailListTest.Module.class, MitelVoicemailListTest.Service.class, MitelVoicemailListTest.Lists.class})
public class MitelVoicemailListTest {
    static PhoneProtos.MitelVMMessageOpDataProto sent;
    static long sentTo;

    @Implements(IMitelModule.class)
    public static class Module {
        @Implementation
        protected static long getMitelModuleImpl() {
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

    @Implements(IMitelVoicemailListController.class)
    public static class Lists {
        private static PhoneProtos.MitelVMMessageProto message(String id, boolean heard) {
            return PhoneProtos.MitelVMMessageProto.newBuilder().setMessageId(id).setCallerNumber("+1555000" + id.length())
                    .setCallerName("Caller " + id).setDuration(42).setIsHeard(heard).build();
        }

        @Implementation
        protected byte[] getFullMessageListImpl(long handle) {
            PhoneProtos.MitelVMMessageListProto.Builder list = PhoneProtos.MitelVMMessageListProto.newBuilder();
            if (handle == 10) list.addList(message("m1", true));
            list.addList(message("m2", false));
            return list.build().toByteArray();
        }

        /** A message by id, not transcribed (status 1). */
        @Implementation
        protected byte[] getMessageByIdImpl(long handle, String id) {
            return message(id, false).toBuilder().setTranscriptionStatus(1).build().toByteArray();
        }

        @Implementation
        protected String operateMessageImpl(long handle, byte[] data) throws Exception {
            sent = PhoneProtos.MitelVMMessageOpDataProto.parseFrom(data);
            sentTo = handle;
            return "req-1";
        }
    }

    @Test
    public void unreadFilterSwitchesToTheUnheardList() {
        MitelVoicemailListViewModel model = new MitelVoicemailListViewModel();
        LifecycleOwner owner = () -> null;
        model.onCreate(owner);
        List<MitelVoicemailItem> shown = model.getMessages().getValue();
        assertEquals(2, shown.size());
        assertTrue(shown.get(0).isHeard());
        assertTrue(model.isStandardMode());

        model.applyUnreadFilter(true);
        shown = model.getMessages().getValue();
        assertEquals(1, shown.size());
        assertEquals("m2", shown.get(0).getMessageId());
        assertFalse(model.isStandardMode());

        assertEquals("req-1", model.deleteMessage("m2", 0));
        assertEquals(0, model.getMessages().getValue().size());
        assertEquals(11, sentTo);
        assertEquals(2, sent.getOp());
        assertEquals("m2", sent.getMessageId());
        model.applyUnreadFilter(false);
        model.onDestroy(owner);
    }
}
