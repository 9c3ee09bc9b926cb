/*
 * Builds PbxFaxHistoryViewModel and reads its display list. With no shadows, the list is one
 * EmptyStateInfo placeholder. With the Module and Storage shadows, the engine holds one old fax,
 * and a history-added event brings in a newer one that must come first.
 */
package us.zoom.zphone.zpbx.efax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import us.zoom.proguard.EmptyStateInfo;
import us.zoom.proguard.FaxHistoryItem;
import us.zoom.zphone.zpbx.ui.efax.PbxFaxHistoryViewModel;

/** The fax list's rows: the empty placeholder without fax data, the engine's faxes newest first once it has them. */
@RunWith(RobolectricTestRunner.class)
public class FaxHistoryListTest {
    /**
     * An incoming fax with a fixed peer number; time is the create time, and the test expects the
     * fax at 200 above the one at 100.
     */
    private static PhoneProtos.CmmFaxHistoryItemProto fax(String id, long time) {
        return PhoneProtos.CmmFaxHistoryItemProto.newBuilder().setId(id).setPeerNumber("+15550100")
                .setCreateTime(time).setIsIncoming(true).build();
    }

    @Implements(PBXFaxDataService.class)
    public static class Storage {
        @Implementation
        protected boolean isLocalDataLoadedImpl(long handle) {
            return true;
        }

        @Implementation
        protected byte[] filterHistoryImplV2(long handle, byte[] filter) {
            // Ignores the filter: the engine's history is always the one fax "old" at time 100.
            return PhoneProtos.CmmFaxHistoryItemListProto.newBuilder().addFaxHistorys(fax("old", 100)).build().toByteArray();
        }
    }

    @Test
    public void withoutFaxDataTheInboxShowsItsPlaceholder() {
        // This test sets no shadows of its own, so the view model has no engine fax data.
        PbxFaxHistoryViewModel viewModel = new PbxFaxHistoryViewModel();
        List<?> rows = viewModel.getDisplayListLive().getValue();
        assertEquals(1, rows.size());
        assertEquals("No faxes", ((EmptyStateInfo) rows.get(0)).getTitle());
        assertTrue(viewModel.getEmptyVisibleLive().getValue());
    }

    @Test
    @Config(shadows = {us.zoom.zphone.zpbx.chatmail.CmmChatMailManagerTest.Module.class, Storage.class})
    public void anArrivingFaxGoesAboveOlderOnes() {
        PbxFaxHistoryViewModel viewModel = new PbxFaxHistoryViewModel();
        byte[] added = PhoneProtos.CmmFaxHistoryItemListProto.newBuilder().addFaxHistorys(fax("new", 200)).build().toByteArray();
        // The event reaches a view model created just before it, so the view model must be
        // listening from construction.
        IPBXFaxEventSinkUI.Companion.getInstance().OnFaxHistoryAdded(added);
        List<?> rows = viewModel.getDisplayListLive().getValue();
        assertEquals(2, rows.size());
        assertEquals("new", ((FaxHistoryItem) rows.get(0)).getId());
        assertEquals("old", ((FaxHistoryItem) rows.get(1)).getId());
    }
}
