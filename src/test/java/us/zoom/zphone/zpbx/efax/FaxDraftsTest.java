/*
 * Reads fax drafts through FaxManager against a shadow whose draft count a test can raise between
 * reads. The first read returns one draft. A raised count is not seen until the all-data-loaded
 * event, and after it two drafts are returned.
 */
package us.zoom.zphone.zpbx.efax;

import static org.junit.Assert.assertEquals;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.proguard.FaxManager;

/** The fax drafts are read from the engine once, and again after the engine reports all fax data loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {us.zoom.zphone.zpbx.chatmail.CmmChatMailManagerTest.Module.class, FaxDraftsTest.Storage.class})
public class FaxDraftsTest {
    static int drafts = 1;

    @Implements(PBXFaxDataService.class)
    public static class Storage {
        @Implementation
        protected boolean isLocalDataLoadedImpl(long handle) {
            return true;
        }

        @Implementation
        protected byte[] getAllDraftImpl(long handle) {
            PhoneProtos.CmmFaxDraftItemListProto.Builder list = PhoneProtos.CmmFaxDraftItemListProto.newBuilder();
            // With drafts at 2 this gives d0 and d1, both with the same recipient.
            for (int i = 0; i < drafts; i++) {
                list.addFaxDrafts(PhoneProtos.CmmFaxDraftItemProto.newBuilder().setId("d" + i).addRecipients("+15550100"));
            }
            return list.build().toByteArray();
        }
    }

    @Test
    public void draftsAreReadAgainOnceAllDataIsLoaded() {
        assertEquals(1, FaxManager.getAllDrafts().size());
        drafts = 2;
        // Still 1: FaxManager serves the list it read first instead of asking the engine again.
        assertEquals(1, FaxManager.getAllDrafts().size());
        IPBXFaxDataStorageSinkUI.Companion.getInstance().OnAllFaxDataLoaded();
        assertEquals(2, FaxManager.getAllDrafts().size());
        // Index 1 is d1, which the loop gave the same recipient.
        assertEquals("+15550100", FaxManager.getAllDrafts().get(1).getRecipients().get(0));
    }
}
