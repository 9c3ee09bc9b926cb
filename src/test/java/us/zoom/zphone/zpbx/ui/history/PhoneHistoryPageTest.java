package us.zoom.zphone.zpbx.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.MmChatInIMActivity;
import com.belrozo.videobox.ptapp.PhoneProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import start.AppStarter;
import us.zoom.android.navigation.NavigationViewModel;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManagerTest;
import us.zoom.zphone.zpbx.fragment.tablet.PhoneTabFragment;
import us.zoom.zphone.zpbx.history.CmmCallLogService;
import us.zoom.zphone.zpbx.history.CmmCallLogView;
import us.zoom.zphone.zpbx.ui.PhonePBXTabFragment;

/** The phone tab's left pane shows the call history, read from the engine's call log. */
@RunWith(RobolectricTestRunner.class)
public class PhoneHistoryPageTest {
    /** The engine's call log: one missed call from Ann Lee in the view of any filter. */
    @Implements(CmmCallLogService.class)
    public static class CallLogs {
        @Implementation
        protected long createCallLogViewImpl(long handle, byte[] filter) {
            return 7L;
        }

        @Implementation
        protected byte[] getCallLogProtoByIDImpl(long handle, String id) {
            if (!"log1".equals(id)) {
                return null;
            }
            return PhoneProtos.CmmCallLogProto.newBuilder().setId("log1").setCallId("c1")
                    .setPeerName("Ann Lee").setPeerNumber("+15550100").setCreateTime(1_700_000_000L)
                    .setDirection(1).setResult(2).build().toByteArray();
        }
    }

    @Implements(CmmCallLogView.class)
    public static class LogView {
        @Implementation
        protected int getCountImpl(long handle) {
            return handle == 7L ? 1 : 0;
        }

        @Implementation
        protected String getCallLogIdAtImpl(long handle, int index) {
            return handle == 7L && index == 0 ? "log1" : null;
        }
    }

    private static PhonePBXHistoryNewFragment openPhoneTab(AppStarter app) throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        assertEquals(MmChatInIMActivity.class, app.current().getClass());
        app.act("click:Phone");
        Fragment content = new ViewModelProvider((FragmentActivity) app.current())
                .get(NavigationViewModel.class).getCurrentPage2().getContentFragment();
        PhonePBXTabFragment pbxTab = (PhonePBXTabFragment) ((PhoneTabFragment) content)
                .getChildFragmentManager().findFragmentById(R.id.phoneTabListPane);
        return (PhonePBXHistoryNewFragment) pbxTab.getChildFragmentManager().findFragmentById(R.id.phonePbxTabPage);
    }

    private static int rows(PhonePBXHistoryNewFragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.historyListView);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void phoneTabShowsTheEmptyCallHistory() throws Exception {
        AppStarter app = new AppStarter();
        PhonePBXHistoryNewFragment page = openPhoneTab(app);
        assertTrue(app.texts().contains("Call History"));
        assertEquals(0, rows(page));
    }

    @Test
    @Config(shadows = {CmmChatMailManagerTest.Module.class, CallLogs.class, LogView.class})
    public void callLogOfTheEngineIsListed() throws Exception {
        AppStarter app = new AppStarter();
        PhonePBXHistoryNewFragment page = openPhoneTab(app);
        assertEquals(1, rows(page));
        assertTrue(app.texts().contains("Ann Lee"));
        assertTrue(app.texts().contains("Missed · +15550100"));
    }
}
