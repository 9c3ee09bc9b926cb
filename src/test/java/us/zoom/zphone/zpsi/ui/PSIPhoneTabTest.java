/*
 * Opens the phone tab with a Mitel integration present and checks the PSI call-history pages in
 * three cases: an empty log, the All and Missed pages, and a bulk delete while the log changes.
 * Three shadows form a chain. Mitel reports a module, Module gives call-log handle 5, and CallLog
 * serves the static log proto for handle 5 and records deleted ids. Each test sets log before
 * opening the tab, because the pages read it when they load and again when told the history
 * changed.
 */
package us.zoom.zphone.zpsi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import start.AppStarter;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.ui.cellular.CellularModeSettingTest;
import us.zoom.zphone.zpbx.ui.history.PhoneHistoryPageTest;
import us.zoom.zphone.zpsi.server.CallHistoryUICallBack;
import us.zoom.zphone.zpsi.server.IPSICallLogService;
import us.zoom.zphone.zpsi.server.IPSIModule;
import us.zoom.zphone.zpsi.server.mitel.IMitelModule;

/** With a third-party PBX integration (Mitel), the phone tab is the PSI tab: All and Missed call history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PSIPhoneTabTest.Mitel.class, PSIPhoneTabTest.Module.class, PSIPhoneTabTest.CallLog.class})
public class PSIPhoneTabTest {
    // Static and reassigned in each test so the CallLog shadow, which Robolectric creates, serves
    // whatever the running test set. The default instance is an empty history.
    static PhoneProtos.CallHistoryListProto log = PhoneProtos.CallHistoryListProto.getDefaultInstance();

    /** The engine has a Mitel module, whose call log is handle 5. */
    @Implements(IMitelModule.class)
    public static class Mitel extends Module {
        @Implementation
        protected static long getMitelModuleImpl() {
            // A nonzero handle here is what makes the app find a Mitel module.
            return 1;
        }
    }

    @Implements(IPSIModule.class)
    public static class Module {
        @Implementation
        protected long getCallLogServiceImpl(long handle) {
            return 5;
        }
    }

    @Implements(IPSICallLogService.class)
    public static class CallLog {
        static final List<String> deleted = new ArrayList<>();

        @Implementation
        protected byte[] getCallHistoryListImpl(long handle) {
            // Any handle but 5 yields null, so history appears only when the module chain hands
            // out handle 5.
            return handle == 5 ? log.toByteArray() : null;
        }

        @Implementation
        protected boolean deleteCallHistoriesImpl(long handle, String[] ids) {
            // Appends ids from every call into one static list, which the delete test clears
            // before it starts.
            deleted.addAll(Arrays.asList(ids));
            return true;
        }
    }

    // Returns the tab only after its lists have loaded, so callers can count rows right away.
    private static PSIPhoneCallBaseFragment openPhoneTab(AppStarter app) throws Exception {
        PSIPhoneCallBaseFragment tab = (PSIPhoneCallBaseFragment) PhoneHistoryPageTest.openPhoneTabListPane(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));  // the lists load a second after they open
        app.settle();
        return tab;
    }

    private static int rows(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.recyclerViewCallHistory);
        // Counts adapter items, not laid-out children, so rows that are not on screen are counted
        // too.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void phoneTabShowsTheEmptyCallHistory() throws Exception {
        // Reset because log is static and an earlier test may have left entries in it.
        log = PhoneProtos.CallHistoryListProto.getDefaultInstance();
        AppStarter app = new AppStarter();
        PSIPhoneCallBaseFragment tab = openPhoneTab(app);
        Fragment all = tab.getCurrentFragment();
        assertTrue(all instanceof PSICallHistoryFragment);
        assertEquals(0, rows(all));
        // With zero rows, the empty-state layout and its message are shown.
        assertEquals(View.VISIBLE, all.requireView().findViewById(R.id.layoutEmptyView).getVisibility());
        assertTrue(app.texts().contains("No call history"));
    }

    @Test
    public void missedTabListsOnlyTheMissedCalls() throws Exception {
        log = PhoneProtos.CallHistoryListProto.newBuilder()
                .addHistories(PhoneProtos.CallHistoryProto.newBuilder().setId("h1").setNumber("+15550100")
                        .setDisplayName("Ann Lee").setState(1).setTime(1_700_000_000_000L))
                .addHistories(PhoneProtos.CallHistoryProto.newBuilder().setId("h2").setNumber("+15550101")
                        .setDisplayName("Bob Ray").setState(2).setDirection(2).setTime(1_700_000_100_000L))
                .build();
        AppStarter app = new AppStarter();
        PSIPhoneCallBaseFragment tab = openPhoneTab(app);
        // Both entries, h1 and h2, appear on the All page.
        assertEquals(2, rows(tab.getCurrentFragment()));
        assertTrue(app.texts().contains("Bob Ray"));
        // Switches pages without animation. The Missed page also loads after a delay, which is why
        // the clock is advanced again.
        tab.contentPager.setCurrentItem(PSIPhoneCallBaseFragment.PAGE_MISSED, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        app.settle();
        // Of the two entries, only h1 is kept on the Missed page.
        assertEquals(1, rows(tab.getCurrentFragment()));
        assertTrue(app.texts().contains("Ann Lee"));
    }

    @Test
    @Config(shadows = CellularModeSettingTest.Pbx.class)  // the build's phone feature, which editing the call log needs
    public void aCallArrivingWhileSelectingDoesNotShiftTheRowThatGetsDeleted() throws Exception {
        log = PhoneProtos.CallHistoryListProto.newBuilder()
                .addHistories(PhoneProtos.CallHistoryProto.newBuilder().setId("s1").setNumber("+15550110")
                        .setDisplayName("Ann Lee").setState(2).setTime(1_700_000_000_000L))
                .addHistories(PhoneProtos.CallHistoryProto.newBuilder().setId("s2").setNumber("+15550111")
                        .setDisplayName("Bob Ray").setState(2).setTime(1_700_000_100_000L))
                .build();
        // Cleared because the deleted list is static and outlives each test.
        CallLog.deleted.clear();
        AppStarter app = new AppStarter();
        PSIPhoneCallBaseFragment tab = openPhoneTab(app);
        Fragment all = tab.getCurrentFragment();
        app.act("click:Cancel,click:Edit,click:Edit");  // past the battery notice, then More ▸ Edit: Bob Ray, then Ann Lee
        // toBuilder keeps s1 and s2 and appends s3, which has the latest time.
        log = log.toBuilder().addHistories(PhoneProtos.CallHistoryProto.newBuilder().setId("s3").setNumber("+15550112")
                .setDisplayName("Cy Dow").setState(2).setTime(1_700_000_200_000L)).build();  // a newer call comes in
        // Tells the open pages the history changed, so they reread the log from the CallLog shadow
        // while selection mode is still on.
        CallHistoryUICallBack.getInstance().notifyCallHistoryChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        app.settle();
        RecyclerView list = all.requireView().findViewById(R.id.recyclerViewCallHistory);
        list.getChildAt(1).findViewById(R.id.content).performClick();  // the second row, Ann Lee's when selecting began
        app.act("click:Delete (1),click:Delete");
        // The delete reaches the service as s1 alone, the entry that row showed when selecting
        // began, not whichever entry sits at that position after the reload.
        assertEquals(Arrays.asList("s1"), CallLog.deleted);
    }
}
