package us.zoom.zphone.zpbx.ui.efax;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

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
import us.zoom.zphone.zpbx.efax.PBXFaxDataService;
import us.zoom.zphone.zpbx.ui.PhonePBXTabFragment;
import us.zoom.zphone.zpbx.ui.history.PhoneHistoryPageTest;

/** The phone tab's fax page: opened from the tab, it lists the engine's faxes, or its placeholder without any. */
@RunWith(RobolectricTestRunner.class)
public class FaxHistoryPageTest {
    /** Fax is on for the account. */
    @Implements(FaxFeatureFlags.class)
    public static class FaxOn {
        @Implementation
        protected static boolean isFaxEnabledImpl() {
            return true;
        }
    }

    /** The engine's fax storage: loaded, with one fax received from Ann Lee. */
    @Implements(PBXFaxDataService.class)
    public static class Storage {
        @Implementation
        protected boolean isLocalDataLoadedImpl(long handle) {
            return true;
        }

        @Implementation
        protected byte[] filterHistoryImplV2(long handle, byte[] filter) {
            return PhoneProtos.CmmFaxHistoryItemListProto.newBuilder().addFaxHistorys(
                    PhoneProtos.CmmFaxHistoryItemProto.newBuilder().setId("fax1").setPeerNumber("+15550100")
                            .setPeerName("Ann Lee").setCreateTime(1_700_000_000L).setIsIncoming(true))
                    .build().toByteArray();
        }
    }

    private static Fragment openFaxPage(AppStarter app) throws Exception {
        PhonePBXTabFragment tab = (PhonePBXTabFragment) PhoneHistoryPageTest.openPhoneTabListPane(app);
        app.act("click:Fax");
        return tab.getChildFragmentManager().findFragmentById(R.id.phonePbxTabPage);
    }

    private static boolean shows(AppStarter app, String text) {
        return app.texts().stream().anyMatch(shown -> shown.contains(text));
    }

    @Test
    @Config(shadows = {CmmChatMailManagerTest.Module.class, FaxOn.class, Storage.class})
    public void faxPageOfThePhoneTabListsTheEnginesFaxes() throws Exception {
        AppStarter app = new AppStarter();
        assertTrue(openFaxPage(app) instanceof PBXFaxHistoryFragment);
        assertTrue(shows(app, "Ann Lee"));
        assertTrue(shows(app, "+15550100"));
    }

    @Test
    @Config(shadows = {CmmChatMailManagerTest.Module.class, FaxOn.class})
    public void withoutFaxesTheInboxShowsItsPlaceholder() throws Exception {
        AppStarter app = new AppStarter();
        openFaxPage(app);
        assertTrue(shows(app, "No faxes"));
    }
}
