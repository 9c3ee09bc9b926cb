/*
 * A whole-app Robolectric walk that drives the app through AppStarter's act() scripts. It signs
 * in, opens the settings home and then the Phone page. Each listed row must open its own page
 * class in simpleActivityContent, and back must return to the phone page. Shadows from other test
 * classes supply the phone data. The shared-calls data is set in a static field before the walk
 * and cleared in a finally block, so it never outlives this test. Emergency calling opens a
 * dialog, not a page, and is checked by its tag.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PhoneProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppStarter;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.zphone.zpbx.fragment.PhoneSettingReceiveSharedCallsDetailFragment;
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingBusinessHoursFragment;
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingBusyCallFragment;
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingCallForwardFragment;
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingCallOutFragment;
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingEmergencyCallingDialogFragment;
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingUnansweredCallFragment;
import us.zoom.zphone.zpbx.fragment.tablet.SettingTranslationLanguageFragment;
import us.zoom.zphone.zpbx.fragment.tablet.SettingVoicemailTranscriptionFragment;
import us.zoom.zphone.zpbx.fragment.tablet.SettingVoicemailTranscriptionFragmentTest;
import us.zoom.zphone.zpbx.ui.cellular.CellularModeSettingTest;

/** The phone's settings page, from the settings home's Phone row while the phone is on; each row opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CellularModeSettingTest.Pbx.class, SettingVoicemailTranscriptionFragmentTest.DataService.class})
public class PhoneSettingsPageTest {
    // The current activity must be a SimpleActivity. If its content container is empty, getClass()
    // throws.
    private static Class<?> page(AppStarter app) {
        return ((SimpleActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(us.zoom.videomeetings.R.id.simpleActivityContent).getClass();
    }

    @Test
    public void phoneRowOpensThePageAndEachRowItsSettingPage() throws Exception {
        // The static field sets the shared-calls feature on with one queue item. The item has
        // calls received and may be turned off.
        SettingVoicemailTranscriptionFragmentTest.receiveSharedCalls = PhoneProtos.CmmReceiveSharedCallsProto.newBuilder()
                .setFeatureOn(true).addItems(PhoneProtos.CmmReceiveSharedCallsItemProto.newBuilder().setId("q1").setName("Sales")
                        .setReceiveCalls(true).setAllowTurnOff(true)).build();
        try {
            walkRows();
        } finally {
            // The field is cleared even when the walk fails.
            SettingVoicemailTranscriptionFragmentTest.receiveSharedCalls = null;
        }
    }

    private static void walkRows() throws Exception {
        // This preference is stored before launch(), ahead of the sign-in steps.
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        // Steps are separated by commas. type:field=value enters text and click:label presses a
        // control, in order.
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        app.act("click:Signed in as demo@example.com,click:Phone");
        assertEquals(IntergreatedPhoneFragment.class, page(app));

        // rows and pages are parallel arrays of eight entries, so row i must open pages[i]. If
        // pages were shorter, the loop would throw an index error.
        String[] rows = {"Call Forwarding", "Business hours", "When busy", "When unanswered", "Call out",
                "Translation language", "Voicemail transcription language", "Receive call queue calls"};
        Class<?>[] pages = {PhoneSettingCallForwardFragment.class, PhoneSettingBusinessHoursFragment.class,
                PhoneSettingBusyCallFragment.class, PhoneSettingUnansweredCallFragment.class, PhoneSettingCallOutFragment.class,
                SettingTranslationLanguageFragment.class, SettingVoicemailTranscriptionFragment.class,
                PhoneSettingReceiveSharedCallsDetailFragment.class};
        for (int i = 0; i < rows.length; i++) {
            app.act("click:" + rows[i]);
            // The row's label is the failure message, so a failure names the row that opened the
            // wrong page.
            assertEquals(rows[i], pages[i], page(app));
            // Going back after each row makes every click start from the phone page.
            app.act("back");
            assertEquals(IntergreatedPhoneFragment.class, page(app));
        }
        app.act("click:Emergency calling");
        // The emergency dialog is found by its tag, because it does not replace the content
        // fragment that page() reads.
        assertNotNull(((SimpleActivity) app.current()).getSupportFragmentManager()
                .findFragmentByTag("PhoneSettingEmergencyCallingDialogFragment"));
    }
}
