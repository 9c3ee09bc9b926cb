package us.zoom.zphone.zpbx.ui.cellular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import start.AppStarter;
import us.zoom.proguard.FaxFeatureFlags;
import us.zoom.proguard.SipLineManager;
import us.zoom.zphone.server.CmmSIPCallManager;
import us.zoom.zphone.zpbx.server.IPBXModule;
import us.zoom.zphone.zpbx.ui.PhonePBXTabFragment;
import us.zoom.zphone.zpbx.ui.history.PhoneHistoryPageTest;

/** The phone tab's Network access (cellular companion mode): the dialog shows the engine's modes and saves a change through the manager. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CellularModeSettingTest.Module.class, CellularModeSettingTest.Features.class, CellularModeSettingTest.Lines.class,
        CellularModeSettingTest.Pbx.class, CellularModeSettingTest.Service.class})
public class CellularModeSettingTest {
    /** The account has the PBX module, cellular companion on and a validated caller ID. */
    @Implements(IPBXModule.class)
    public static class Module {
        @Implementation
        protected static long getPBXModuleImpl() {
            return 1;
        }

        @Implementation
        protected long getCellularCompanionServiceImpl(long handle) {
            return 4;
        }
    }

    @Implements(FaxFeatureFlags.class)
    public static class Features {
        @Implementation
        protected boolean isCellularCompanionFeatureOnImpl() {
            return true;
        }
    }

    @Implements(SipLineManager.class)
    public static class Lines {
        @Implementation
        protected static boolean hasValidatedCallerDidImpl() {
            return true;
        }
    }

    @Implements(CmmSIPCallManager.class)
    public static class Pbx {
        @Implementation
        protected boolean isCloudPBXEnabled() {
            return true;
        }
    }

    /** The engine's cellular service: a verified number and its modes; a mode update is kept and answered on the main thread. */
    @Implements(IPBXCellularCompanionService.class)
    public static class Service {
        static String number;
        static boolean wifi;
        static boolean cellular;
        static final List<String> updates = new ArrayList<>();

        @Implementation
        protected String getVerifiedMobileNumberImpl(long handle) {
            return number;
        }

        @Implementation
        protected String getCurrentResourceIDImpl(long handle) {
            return "device1";
        }

        @Implementation
        protected String getVerifiedResourceIDImpl(long handle) {
            return "device1";
        }

        @Implementation
        protected boolean getVerifiedCellularModeImpl(long handle) {
            return cellular;
        }

        @Implementation
        protected boolean getVerifiedWIFIModeImpl(long handle) {
            return wifi;
        }

        @Implementation
        protected boolean requestUpdateCellularCompanionModeImpl(long handle, boolean enableWifi, boolean enableCellular) {
            updates.add("wifi=" + enableWifi + ",cellular=" + enableCellular);
            new Handler(Looper.getMainLooper()).post(() -> {
                wifi = enableWifi;
                cellular = enableCellular;
                IPBXCellularCompanionServiceEventSinkUI.getInstance().onRequestDoneForUpdateCellularCompanionMode(0);
            });
            return true;
        }
    }

    @Before
    public void engineState() {
        Service.number = "+15550123";
        Service.wifi = true;
        Service.cellular = false;
        Service.updates.clear();
    }

    private static CellularModeSettingDialog openNetworkAccess(AppStarter app) throws Exception {
        PhonePBXTabFragment tab = (PhonePBXTabFragment) PhoneHistoryPageTest.openPhoneTabListPane(app);
        app.act("click:Network access");
        return (CellularModeSettingDialog) tab.getChildFragmentManager().findFragmentByTag(CellularModeSettingDialog.TAG);
    }

    private static boolean checked(CellularModeSettingDialog dialog, int id) {
        return ((CompoundButton) dialog.requireView().findViewById(id)).isChecked();
    }

    @Test
    public void turningCellularOnIsSavedThroughTheManager() throws Exception {
        AppStarter app = new AppStarter();
        CellularModeSettingDialog dialog = openNetworkAccess(app);
        assertTrue(app.texts().contains("+15550123"));
        assertTrue(checked(dialog, us.zoom.videomeetings.R.id.wifiModeOption));
        assertFalse(checked(dialog, us.zoom.videomeetings.R.id.cellularModeOption));

        app.act("click:Cellular");
        assertEquals(List.of("wifi=true,cellular=true"), Service.updates);
        assertTrue(checked(dialog, us.zoom.videomeetings.R.id.cellularModeOption));
    }
}
