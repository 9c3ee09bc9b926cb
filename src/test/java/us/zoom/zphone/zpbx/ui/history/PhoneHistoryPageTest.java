/*
 * Tests the call history in the phone tab's list pane. It also provides the shared sign-in path
 * and the call-log shadows that other phone tab tests reuse. CallLogs and LogView model a log
 * holding log1 (Ann Lee) and, once newerCall is set, log2 (Bob Roe) listed first, minus any ID in
 * deleted; Calls records the numbers dialed. clearEngine resets all four statics before each test
 * in this class. The first test uses no shadows, so the engine there has no call logs.
 */
package us.zoom.zphone.zpbx.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.MmChatInIMActivity;
import com.belrozo.videobox.ptapp.PhoneProtos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import start.AppStarter;
import us.zoom.android.navigation.NavigationViewModel;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.CallHistoryChangedEvent;
import us.zoom.proguard.EventBusHelper;
import us.zoom.videomeetings.R;
import us.zoom.zphone.server.CmmSIPCallManager;
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManagerTest;
import us.zoom.zphone.zpbx.fragment.tablet.PhoneTabFragment;
import us.zoom.zphone.zpbx.history.CmmCallLogService;
import us.zoom.zphone.zpbx.history.CmmCallLogView;
import us.zoom.zphone.zpbx.ui.PhonePBXTabFragment;

/** The phone tab's left pane shows the call history, read from the engine's call log. */
@RunWith(RobolectricTestRunner.class)
public class PhoneHistoryPageTest {
    /**
     * Call log IDs the page asked to delete, in request order; LogView leaves them out of the
     * list.
     */
    static final List<String> deleted = new ArrayList<>();
    /**
     * Each call request as the number and the display name joined by a space.
     */
    static final List<String> dialed = new ArrayList<>();
    /** The AI summary of the logged call, if it has one. */
    public static String summaryId;
    /** Whether a newer call (log2, Bob Roe's) has arrived; it is listed above Ann Lee's. */
    static boolean newerCall;

    /** The engine's call log: one missed call from Ann Lee (and Bob Roe's newer call once it arrived) in the view of any filter, until deleted. */
    @Implements(CmmCallLogService.class)
    public static class CallLogs {
        /**
         * Records the IDs and returns true without any callback; the list still shrinks because
         * LogView filters out deleted IDs every time it is read.
         */
        @Implementation
        protected boolean deleteCallLogsImpl(long handle, List<String> ids) {
            deleted.addAll(ids);
            return true;
        }

        @Implementation
        protected long createCallLogViewImpl(long handle, byte[] filter) {
            // Every view gets handle 7, the only handle LogView gives rows to, so any filter sees
            // the same logs.
            return 7L;
        }

        @Implementation
        protected byte[] getCallLogProtoByIDImpl(long handle, String id) {
            // log2 exists only after newerCall is set.
            if (newerCall && "log2".equals(id)) {
                return PhoneProtos.CmmCallLogProto.newBuilder().setId("log2").setCallId("c2")
                        .setPeerName("Bob Roe").setPeerNumber("+15550111").setCreateTime(1_700_000_100L)
                        .setDirection(1).setResult(2).build().toByteArray();
            }
            // Any other unknown ID gets null.
            if (!"log1".equals(id)) {
                return null;
            }
            // A null summaryId becomes an empty string because a protobuf string setter rejects
            // null.
            return PhoneProtos.CmmCallLogProto.newBuilder().setId("log1").setCallId("c1")
                    .setPeerName("Ann Lee").setPeerNumber("+15550100").setCreateTime(1_700_000_000L)
                    .setDirection(1).setResult(2).setCallSummaryId(summaryId == null ? "" : summaryId).build().toByteArray();
        }
    }

    @Implements(CmmCallLogView.class)
    public static class LogView {
        /**
         * Rebuilt on each call from newerCall and deleted, newest first: with both calls present
         * and log1 deleted, the list is just log2. Any handle other than 7 has no rows.
         */
        private static List<String> ids(long handle) {
            List<String> ids = new ArrayList<>();
            if (handle == 7L) {
                if (newerCall) {
                    ids.add("log2");
                }
                ids.add("log1");
                ids.removeAll(deleted);
            }
            return ids;
        }

        @Implementation
        protected int getCountImpl(long handle) {
            return ids(handle).size();
        }

        @Implementation
        protected String getCallLogIdAtImpl(long handle, int index) {
            // An out-of-range index gets null instead of throwing; ids is rebuilt once for the
            // bounds check and again for the lookup.
            return index >= 0 && index < ids(handle).size() ? ids(handle).get(index) : null;
        }
    }

    /** The engine places the calls asked of it. */
    @Implements(CmmSIPCallManager.class)
    public static class Calls {
        @Implementation
        protected static boolean callNumberImpl(String number, String displayName) {
            dialed.add(number + " " + displayName);
            return true;
        }
    }

    @Before
    public void clearEngine() {
        // The shadows read these statics, so each test starts with no deletions, no calls, no
        // summary and only Ann Lee's call.
        deleted.clear();
        dialed.clear();
        summaryId = null;
        newerCall = false;
    }

    /** Signs in, opens the Phone tab from home and gives the page in the tab's list pane (the PSI tab's test shares it). */
    public static Fragment openPhoneTabListPane(AppStarter app) throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        app.launch();
        // Types the account and the password into the login screens and signs in; the assertion
        // confirms the home activity is showing before the test navigates.
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        assertEquals(MmChatInIMActivity.class, app.current().getClass());
        app.act("click:Phone");
        // The Phone tab's fragment is the content of the navigation view model's current page, and
        // the list pane is its child at phoneTabListPane; callers cast it to the pane they expect.
        Fragment content = new ViewModelProvider((FragmentActivity) app.current())
                .get(NavigationViewModel.class).getCurrentPage2().getContentFragment();
        return ((PhoneTabFragment) content).getChildFragmentManager().findFragmentById(R.id.phoneTabListPane);
    }

    private static PhonePBXHistoryNewFragment openPhoneTab(AppStarter app) throws Exception {
        PhonePBXTabFragment pbxTab = (PhonePBXTabFragment) openPhoneTabListPane(app);
        // The history page sits inside the PBX tab at phonePbxTabPage.
        return (PhonePBXHistoryNewFragment) pbxTab.getChildFragmentManager().findFragmentById(R.id.phonePbxTabPage);
    }

    private static RecyclerView list(PhonePBXHistoryNewFragment page) {
        return page.requireView().findViewById(R.id.historyListView);
    }

    private static int rows(PhonePBXHistoryNewFragment page) {
        return list(page).getAdapter().getItemCount();
    }

    @Test
    public void phoneTabShowsTheEmptyCallHistory() throws Exception {
        AppStarter app = new AppStarter();
        PhonePBXHistoryNewFragment page = openPhoneTab(app);
        assertTrue(app.texts().contains("Call History"));
        // Without call-log shadows the engine has no logs, so the list has no rows.
        assertEquals(0, rows(page));
    }

    @Test
    @Config(shadows = {CmmChatMailManagerTest.Module.class, CallLogs.class, LogView.class})
    public void callLogOfTheEngineIsListed() throws Exception {
        AppStarter app = new AppStarter();
        PhonePBXHistoryNewFragment page = openPhoneTab(app);
        assertEquals(1, rows(page));
        assertTrue(app.texts().contains("Ann Lee"));
        // The row's subtitle joins the call result and the number with a middle dot.
        assertTrue(app.texts().contains("Missed · +15550100"));
    }

    @Test
    @Config(shadows = {CmmChatMailManagerTest.Module.class, CallLogs.class, LogView.class, Calls.class})
    public void tappingARowCallsItsNumber() throws Exception {
        AppStarter app = new AppStarter();
        openPhoneTab(app);
        app.act("click:Ann Lee");
        // Tapping calls the row's number and passes the peer name along with it.
        assertEquals(Collections.singletonList("+15550100 Ann Lee"), dialed);
    }

    @Test
    @Config(shadows = {CmmChatMailManagerTest.Module.class, CallLogs.class, LogView.class})
    public void rowMenuDeletesTheCallLogAfterConfirming() throws Exception {
        AppStarter app = new AppStarter();
        PhonePBXHistoryNewFragment page = openPhoneTab(app);
        // Long-pressing the first row opens its menu, and settle lets the menu show.
        list(page).getChildAt(0).performLongClick();
        app.settle();
        app.act("click:Delete");
        // The menu's Delete only asks for confirmation, so nothing is deleted until the second
        // Delete is tapped.
        assertTrue(deleted.isEmpty());
        app.act("click:Delete");
        assertEquals(Collections.singletonList("log1"), deleted);
        assertEquals(0, rows(page));
    }

    @Test
    @Config(shadows = {CmmChatMailManagerTest.Module.class, CallLogs.class, LogView.class})
    public void rowMenuDeletesItsOwnCallLogAfterANewerCallArrived() throws Exception {
        AppStarter app = new AppStarter();
        PhonePBXHistoryNewFragment page = openPhoneTab(app);
        list(page).getChildAt(0).performLongClick();
        app.settle();
        // Bob Roe's call arrives while Ann Lee's menu is open; the history-changed event makes the
        // page reload, putting log2 at row 0, above the row that was pressed.
        newerCall = true;
        EventBusHelper.getInstance().post(new CallHistoryChangedEvent(Collections.singletonList("log2")));
        app.settle();
        assertEquals(2, rows(page));
        app.act("click:Delete");
        app.act("click:Delete");
        // The delete still targets log1, the row that was pressed, and not the row now at position
        // 0; Bob Roe's call stays listed.
        assertEquals(Collections.singletonList("log1"), deleted);
        assertTrue(app.texts().contains("Bob Roe"));
    }

    @Test
    @Config(shadows = {CmmChatMailManagerTest.Module.class, CallLogs.class, LogView.class})
    public void rowMenuReportsAProblemWithTheCall() throws Exception {
        AppStarter app = new AppStarter();
        PhonePBXHistoryNewFragment page = openPhoneTab(app);
        list(page).getChildAt(0).performLongClick();
        app.settle();
        // Report a problem leads to a list of reasons; picking Poor audio quality offers a quick
        // fix and diagnostics.
        app.act("click:Report a problem");
        assertTrue(app.texts().contains("What went wrong?"));
        app.act("click:Poor audio quality");
        assertTrue(app.texts().contains("Try a quick fix"));
        assertTrue(app.texts().contains("Run diagnostics"));
    }
}
