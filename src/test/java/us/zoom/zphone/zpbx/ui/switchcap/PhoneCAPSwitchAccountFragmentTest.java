/*
 * Signs in through AppStarter's scripted UI, then opens the common-area account switcher for
 * department Sales. It checks the queries recorded in the DataService shadow's static capQueries
 * list, which belongs to another test class and is cleared first. Account pages arrive by calling
 * the common-area listener's reply method on the main thread. The test then checks the listing,
 * that Save stays disabled until a row is picked, and the retry prompt after a failed switch.
 */
package us.zoom.zphone.zpbx.ui.switchcap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppStarter;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.fragment.tablet.SettingVoicemailTranscriptionFragmentTest;
import us.zoom.zphone.zpbx.server.IPBXCommonAreaAPIListenerUI;

/** Common-area phone: the department's accounts are listed page by page; switching to one goes through the sign-in service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingVoicemailTranscriptionFragmentTest.DataService.class)
public class PhoneCAPSwitchAccountFragmentTest {
    private static PhoneProtos.CmmCAPUserInfoProto account(String id, String name, String ext) {
        return PhoneProtos.CmmCAPUserInfoProto.newBuilder().setUserId(id).setDisplayName(name).setExtensionNumber(ext).build();
    }

    @Test
    public void accountIsListedSelectedAndSwitchFailureOffersRetry() throws Exception {
        List<String> queries = SettingVoicemailTranscriptionFragmentTest.capQueries;
        queries.clear();
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        PhoneCAPSwitchAccountFragment.showActivity((ZMActivity) app.current(), "Sales");
        app.settle();
        // Exactly one query goes out when the switcher opens, and it starts at index 0.
        assertEquals(List.of("Sales 0 50"), queries);

        // A first page of two accounts out of three: the last row loads the next page from index 2.
        PhoneProtos.CmmCAPUserInfoListProto page = PhoneProtos.CmmCAPUserInfoListProto.newBuilder()
                .addCapUserInfos(account("u1", "Lobby phone", "101")).addCapUserInfos(account("u2", "Front desk", "102")).build();
        // Posted to the main looper, where listener callbacks are delivered. The trailing 3
        // against the two accounts sent leaves one account unlisted, which is why a Load more row
        // appears.
        new Handler(Looper.getMainLooper()).post(() -> IPBXCommonAreaAPIListenerUI.getInstance()
                .OnRequestDoneForQueryAccountsByDepartmentID("r1", 0, "Sales", page.toByteArray(), 3));
        app.settle();
        assertTrue(app.texts().containsAll(List.of("Sales", "Lobby phone", "101", "Front desk")));
        // No account is selected yet, so Save is disabled.
        assertFalse(app.current().findViewById(R.id.btnSave).isEnabled());
        app.act("click:Load more");
        // The next query starts at the number of accounts already listed and keeps the same
        // trailing 50.
        assertEquals("Sales 2 50", queries.get(1));

        app.act("click:Front desk");
        // Selecting a row is what enables Save.
        assertTrue(app.current().findViewById(R.id.btnSave).isEnabled());
        // The sign-in service keeps no common-area accounts: the switch fails (1) and may be tried once more.
        app.act("click:Save");
        // The error code returned by the switch appears inside the retry prompt's text.
        assertTrue(app.texts().contains("The account could not be switched (error 1). Try again?"));
    }
}
