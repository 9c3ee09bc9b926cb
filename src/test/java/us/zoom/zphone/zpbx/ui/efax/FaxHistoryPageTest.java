/*
 * Opens the phone tab's Fax page against shadowed fax storage and fax service, with each test
 * choosing its shadows in a method-level Config. All three tests turn fax on; two add Storage's
 * single fax, and the last also adds Engine to record deletions. openFaxPage returns the fragment
 * now in the tab's page container, and shows matches any displayed text that contains the given
 * string. The last test pushes a new fax through the fax event sink while a row is selected and
 * checks which fax is sent for deletion.
 */
package us.zoom.zphone.zpbx.ui.efax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import start.AppStarter;
import us.zoom.proguard.FaxFeatureFlags;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManagerTest;
import us.zoom.zphone.zpbx.efax.IPBXFaxEventSinkUI;
import us.zoom.zphone.zpbx.efax.PBXFaxDataService;
import us.zoom.zphone.zpbx.efax.PBXFaxService;
import us.zoom.zphone.zpbx.fragment.tablet.SettingVoicemailTranscriptionFragmentTest;
import us.zoom.zphone.zpbx.ui.PhonePBXTabFragment;
import us.zoom.zphone.zpbx.ui.history.PhoneHistoryPageTest;

/** The phone tab's fax page: opened from the tab, it lists the engine's faxes, or its placeholder without any. */
@RunWith(RobolectricTestRunner.class)
public class FaxHistoryPageTest {
    /** Fax is on for the account (the flags object outlives a test, so its static entry is shadowed). */
    @Implements(FaxFeatureFlags.class)
    public static class FaxOn {
        @Implementation
        protected static boolean isEnabled() {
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

        /**
         * Returns the same one-fax list for any filter; the fax that arrives in the last test
         * comes only through the event sink, never from here.
         */
        @Implementation
        protected byte[] filterHistoryImplV2(long handle, byte[] filter) {
            return PhoneProtos.CmmFaxHistoryItemListProto.newBuilder().addFaxHistorys(
                    PhoneProtos.CmmFaxHistoryItemProto.newBuilder().setId("fax1").setPeerNumber("+15550100")
                            .setPeerName("Ann Lee").setCreateTime(1_700_000_000L).setIsIncoming(true))
                    .build().toByteArray();
        }
    }

    /** The engine's fax service: records the faxes it is asked to delete. */
    @Implements(PBXFaxService.class)
    public static class Engine {
        /**
         * Static and shared across tests; the test that uses Engine clears it first.
         */
        static final List<String> deleted = new ArrayList<>();

        @Implementation
        protected boolean requestDeleteFaxImpl(long handle, List<String> faxIds, String reqId) {
            deleted.addAll(faxIds);
            return true;
        }
    }

    private static Fragment openFaxPage(AppStarter app) throws Exception {
        PhonePBXTabFragment tab = (PhonePBXTabFragment) PhoneHistoryPageTest.openPhoneTabListPane(app);
        app.act("click:Fax");
        // The fax page takes the tab's phonePbxTabPage container, so it is looked up there.
        return tab.getChildFragmentManager().findFragmentById(R.id.phonePbxTabPage);
    }

    private static boolean shows(AppStarter app, String text) {
        // Uses a substring match because a row's displayed text may combine the name or number
        // with other words.
        return app.texts().stream().anyMatch(shown -> shown.contains(text));
    }

    @Test
    @Config(shadows = {CmmChatMailManagerTest.Module.class, SettingVoicemailTranscriptionFragmentTest.DataService.class, FaxOn.class, Storage.class})
    public void faxPageOfThePhoneTabListsTheEnginesFaxes() throws Exception {
        AppStarter app = new AppStarter();
        assertTrue(openFaxPage(app) instanceof PBXFaxHistoryFragment);
        assertTrue(shows(app, "Ann Lee"));
        assertTrue(shows(app, "+15550100"));
    }

    @Test
    @Config(shadows = {CmmChatMailManagerTest.Module.class, SettingVoicemailTranscriptionFragmentTest.DataService.class, FaxOn.class})
    public void withoutFaxesTheInboxShowsItsPlaceholder() throws Exception {
        AppStarter app = new AppStarter();
        openFaxPage(app);
        assertTrue(shows(app, "No faxes"));
    }

    @Test
    @Config(shadows = {CmmChatMailManagerTest.Module.class, SettingVoicemailTranscriptionFragmentTest.DataService.class, FaxOn.class, Storage.class, Engine.class})
    public void aFaxArrivingWhileSelectingLeavesTheTickedFaxTheOneDeleted() throws Exception {
        Engine.deleted.clear();
        AppStarter app = new AppStarter();
        openFaxPage(app);
        // Enters select mode, then ticks Ann Lee's fax, fax1.
        app.act("click:Select,click:Ann Lee");
        byte[] newer = PhoneProtos.CmmFaxHistoryItemListProto.newBuilder().addFaxHistorys(
                PhoneProtos.CmmFaxHistoryItemProto.newBuilder().setId("fax2").setPeerNumber("+15550199")
                        .setPeerName("Bob Ray").setCreateTime(1_700_000_100L).setIsIncoming(true))
                .build().toByteArray();
        // Bob Ray's newer fax, fax2, arrives while the selection is held, so the list changes
        // under the ticked row.
        ReflectionHelpers.callInstanceMethod(IPBXFaxEventSinkUI.Companion.getInstance(), "OnFaxHistoryAdded",
                ClassParameter.from(byte[].class, newer));
        app.settle();
        app.act("click:Delete,click:Delete");  // the second Delete is the confirmation's
        // Only fax1 was ticked, so the delete request names fax1 alone and not the newly arrived
        // fax2.
        assertEquals(Collections.singletonList("fax1"), Engine.deleted);
    }
}
