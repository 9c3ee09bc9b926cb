/*
 * Drives the phone tab's Network access dialog against shadowed engine classes. Module, Features,
 * Lines and Pbx make the dialog reachable. Service stands in for the cellular companion service,
 * and its static fields hold the engine state that each test sets and reads. engineState resets
 * that state before every test; openNetworkAccess walks sign-in and the tab to the dialog and
 * records it so closeDialog can dismiss it afterward. Service answers requests by posting sink
 * callbacks to the main looper, so the tests check results of those callbacks only after app.act
 * or app.settle.
 */
package us.zoom.zphone.zpbx.ui.cellular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.SimpleActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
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
import us.zoom.videomeetings.R;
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
        protected static boolean isCellularCompanionFeatureOn() {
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

    /** The build carries the phone (PBX) feature (the call manager outlives a test, so the static policy is shadowed). */
    @Implements(us.zoom.proguard.FormatPolicy.class)
    public static class Pbx {
        @Implementation
        protected static boolean isFeatureEnabled(String feature) {
            return "pbx".equals(feature);
        }
    }

    /** The engine's cellular service: a verified number and its modes; a mode update is kept and answered on the main thread. */
    @Implements(IPBXCellularCompanionService.class)
    public static class Service {
        /**
         * The verified number the dialog shows; the second test sets it to null and then taps the
         * add-number layout, which it expects the dialog to offer.
         */
        static String number;
        /**
         * Returned by the Wi-Fi and cellular getters; engineState starts them as Wi-Fi on and
         * cellular off, and a completed mode update overwrites both.
         */
        static boolean wifi;
        static boolean cellular;
        /**
         * Each mode request as "wifi=<bool>,cellular=<bool>" in call order, so a test can assert
         * the exact requests made and their count.
         */
        static final List<String> updates = new ArrayList<>();
        /**
         * Each bind request as number, area code, code and type joined by spaces; the verification
         * test checks the first entry.
         */
        static final List<String> binds = new ArrayList<>();
        /**
         * Built on the main looper, so every posted answer runs only when that looper is run,
         * after the request method has already returned true.
         */
        private static final Handler main = new Handler(Looper.getMainLooper());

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

        /**
         * Records the request and returns true at once; the new modes and the done callback with
         * code 0 arrive only when the posted runnable runs.
         */
        @Implementation
        protected boolean requestUpdateCellularCompanionModeImpl(long handle, boolean enableWifi, boolean enableCellular) {
            updates.add("wifi=" + enableWifi + ",cellular=" + enableCellular);
            main.post(() -> {
                // The modes are stored before the callback fires, so code that re-reads the
                // getters when the update is done sees the new values.
                wifi = enableWifi;
                cellular = enableCellular;
                IPBXCellularCompanionServiceEventSinkUI.getInstance().onRequestDoneForUpdateCellularCompanionMode(0);
            });
            return true;
        }

        /** Every country may use cellular mode. */
        @Implementation
        protected boolean requestVerifyCellularCountryCodeImpl(long handle, String isoCode) {
            main.post(() -> IPBXCellularCompanionServiceEventSinkUI.getInstance().onRequestDoneForVerifyCellularCountryCode(isoCode, 0));
            return true;
        }

        /**
         * Answers on the main looper with code 0 and a request ID; the verify page then shows the
         * code-sent text the test checks.
         */
        @Implementation
        protected boolean requestSendVerifyCodeImpl(long handle, String isoCode, String number, int type) {
            main.post(() -> IPBXCellularCompanionServiceEventSinkUI.getInstance().onRequestDoneForSendVerifyCode(0, "request1"));
            return true;
        }

        /**
         * Only records the call and posts no done callback, so the test checks the bind through
         * binds and the page finishing.
         */
        @Implementation
        protected boolean requestBindMobileNumberImpl(long handle, String number, String areaCode, String code, int type) {
            binds.add(number + " " + areaCode + " " + code + " " + type);
            return true;
        }
    }

    // Static shadow state outlives a test; without this reset the updates and binds of one test
    // would show up in the next test's assertions.
    @Before
    public void engineState() {
        Service.number = "+15550123";
        Service.wifi = true;
        Service.cellular = false;
        Service.updates.clear();
        Service.binds.clear();
    }

    // Set by openNetworkAccess so closeDialog can find the dialog even when a test fails partway
    // through.
    private CellularModeSettingDialog opened;

    /** The dialog listens to the engine's sink and the app's event bus, which outlive a test: it is closed at the end. */
    @After
    public void closeDialog() {
        // isAdded skips a dialog that is already gone; dismissNow removes it synchronously, before
        // the next test starts.
        if (opened != null && opened.isAdded()) {
            opened.dismissNow();
        }
    }

    // Reaches the dialog through the UI path (sign in, Phone tab, tap Network access), then looks
    // it up by its TAG among the PBX tab's child fragments; the lookup gives null if the dialog
    // was not shown.
    private CellularModeSettingDialog openNetworkAccess(AppStarter app) throws Exception {
        PhonePBXTabFragment tab = (PhonePBXTabFragment) PhoneHistoryPageTest.openPhoneTabListPane(app);
        app.act("click:Network access");
        opened = (CellularModeSettingDialog) tab.getChildFragmentManager().findFragmentByTag(CellularModeSettingDialog.TAG);
        return opened;
    }

    // Reads the checked state of the option with the given ID from the dialog's view; requireView
    // throws if the dialog has no view.
    private static boolean checked(CellularModeSettingDialog dialog, int id) {
        return ((CompoundButton) dialog.requireView().findViewById(id)).isChecked();
    }

    @Test
    public void turningCellularOnIsSavedThroughTheManager() throws Exception {
        AppStarter app = new AppStarter();
        CellularModeSettingDialog dialog = openNetworkAccess(app);
        // +15550123 is the number engineState set, and the two options match its starting modes.
        assertTrue(app.texts().contains("+15550123"));
        assertTrue(checked(dialog, R.id.wifiModeOption));
        assertFalse(checked(dialog, R.id.cellularModeOption));

        // Tapping Cellular sends a single request that keeps Wi-Fi on and adds cellular; the
        // option shows as checked once the posted answer has run.
        app.act("click:Cellular");
        assertEquals(List.of("wifi=true,cellular=true"), Service.updates);
        assertTrue(checked(dialog, R.id.cellularModeOption));
    }

    @Test
    public void numberIsVerifiedWithTheCodeSentToIt() throws Exception {
        // With no verified number, the dialog offers to add one instead of showing a number.
        Service.number = null;
        AppStarter app = new AppStarter();
        CellularModeSettingDialog dialog = openNetworkAccess(app);
        dialog.requireView().findViewById(R.id.addPhoneNumberLayout).performClick();
        // Runs pending work so the number page fragment exists before it is looked up by its tag.
        app.settle();
        PhoneNumberValidationFragment numberPage = (PhoneNumberValidationFragment)
                dialog.getParentFragmentManager().findFragmentByTag("PhoneNumberValidationFragment");
        ((EditText) numberPage.requireView().findViewById(R.id.phoneNumberEditText)).setText("5550188");
        // Continue opens the verify page as a SimpleActivity, which app.current then returns.
        numberPage.requireView().findViewById(R.id.continueBtn).performClick();
        app.settle();

        Activity verifyPage = app.current();
        assertEquals(SimpleActivity.class, verifyPage.getClass());
        // Text me sends the code; the page then reports the typed digits 5550188 as +15550188.
        verifyPage.findViewById(R.id.btnTextMe).performClick();
        app.settle();
        assertEquals("A code was sent to +15550188.", ((TextView) verifyPage.findViewById(R.id.verifyNumberTxt)).getText().toString());
        ((EditText) verifyPage.findViewById(R.id.edtVerifyCode)).setText("123456");
        // Verify binds the full number with area code US, the typed code and type 1, and the test
        // expects the page to be finishing.
        verifyPage.findViewById(R.id.btnVerify).performClick();
        app.settle();
        assertEquals("+15550188 US 123456 1", Service.binds.get(0));
        assertTrue(verifyPage.isFinishing());
    }
}
