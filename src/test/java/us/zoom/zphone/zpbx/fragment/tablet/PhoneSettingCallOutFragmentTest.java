/*
 * Walks the first-time call-out setup through three activities: the main page, a label picker and
 * a verification page, each built from the intent the one before it recorded. All engine traffic
 * goes to the provider shadow in SettingVoicemailTranscriptionFragmentTest, whose static
 * callOutEnabled and callOutUpdates fields are reset at the start. The number is saved only once a
 * verification code is entered. Call out turns on and the page closes only after the update-result
 * callback is delivered.
 */
package us.zoom.zphone.zpbx.fragment.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.server.IDataServiceListenerUI;

/** A first call-out number: label, number, verification code; the page closes and call out is on once the engine saved it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingVoicemailTranscriptionFragmentTest.DataService.class)
public class PhoneSettingCallOutFragmentTest {

    /**
     * Runs every main-looper task that is due now. It is used after each step that posts UI work
     * or passes a result between activities.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setsUpAVerifiedNumberAndTurnsCallOutOn() {
        // Both fields are static and shared with other test classes, so they are reset before use.
        SettingVoicemailTranscriptionFragmentTest.callOutEnabled = false;
        SettingVoicemailTranscriptionFragmentTest.callOutUpdates.clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        PhoneSettingCallOutFragment.start(caller);
        ActivityController<SimpleActivity> controller =
                Robolectric.buildActivity(SimpleActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        SimpleActivity page = controller.get();
        idle();
        assertEquals("+1 United States", ((TextView) page.findViewById(R.id.txtCountryCode)).getText().toString());
        // Continue stays disabled until a number is typed, and with call out off at the start the
        // turn-off button is expected to be hidden.
        assertFalse(page.findViewById(R.id.btnContinue).isEnabled());
        assertEquals(View.GONE, page.findViewById(R.id.btnTurnOff).getVisibility());

        // Tapping the unset label row starts the label picker, and its intent is built into an
        // activity of its own.
        page.findViewById(R.id.optionCallOutLabelTargetNoSetTip).performClick();
        SimpleActivity labelPage =
                Robolectric.buildActivity(SimpleActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        labelPage.findViewById(R.id.radioLabelHome).performClick();
        // Saving Home finishes the picker, and after idling the chosen label shows on the main
        // page.
        labelPage.findViewById(R.id.btnSave).performClick();
        idle();
        assertTrue(labelPage.isFinishing());
        assertEquals("Home", ((TextView) page.findViewById(R.id.labelTextId)).getText().toString());

        ((EditText) page.findViewById(R.id.editNumber)).setText("415 555 0100");
        // Typing the number enables continue; "415 555 0100" is later sent as digits only.
        assertTrue(page.findViewById(R.id.btnContinue).isEnabled());
        page.findViewById(R.id.btnContinue).performClick();
        Intent verify = shadowOf(page).getNextStartedActivity();
        SimpleActivity verifyPage = Robolectric.buildActivity(SimpleActivity.class, verify).setup().get();
        idle();
        // The call-me button is expected to be hidden, so the code is requested by text.
        assertEquals(View.GONE, verifyPage.findViewById(R.id.btnCallMe).getVisibility());
        verifyPage.findViewById(R.id.btnTextMe).performClick();
        // After a text is requested, the page shows the number with its country code as "+1
        // 4155550100". The shadow's requestCallOutVerifyCodeImpl accepts every request.
        assertTrue(((TextView) verifyPage.findViewById(R.id.verifyNumberTxt)).getText().toString().contains("+1 4155550100"));
        ((EditText) verifyPage.findViewById(R.id.edtVerifyCode)).setText("123456");
        verifyPage.findViewById(R.id.btnVerify).performClick();
        idle();
        assertEquals(1, SettingVoicemailTranscriptionFragmentTest.callOutUpdates.size());
        // The recorded update reads number/iso/label type/label/code: 4155550100, US, 2, an empty
        // label and 123456. The page is still open because no result has come back yet.
        assertEquals("4155550100/US/2//123456", SettingVoicemailTranscriptionFragmentTest.callOutUpdates.get(0));
        assertFalse(page.isFinishing());

        // Delivers the engine's update result by method name through reflection, with result 0,
        // request "r1" and id "id1". Call out can only become true here through the shadow's
        // setCallOutEnabledImpl, so this callback turns it on and also closes the page.
        ReflectionHelpers.callInstanceMethod(IDataServiceListenerUI.getInstance(), "OnUpdateCallOutResult",
                ReflectionHelpers.ClassParameter.from(int.class, 0),
                ReflectionHelpers.ClassParameter.from(String.class, "r1"),
                ReflectionHelpers.ClassParameter.from(String.class, "id1"));
        idle();
        assertTrue(SettingVoicemailTranscriptionFragmentTest.callOutEnabled);
        assertTrue(page.isFinishing());
        controller.destroy();
    }
}
