/*
 * Drives the call-forwarding page from opening to closing against the provider shadow in
 * SettingVoicemailTranscriptionFragmentTest. The static forward setting there is what the page
 * reads when it opens, and forwardUpdates collects what it saves. A plain host activity with an
 * empty caller fragment starts the page, and the started intent is replayed into a SimpleActivity.
 * The main looper is idled after each step so that posted UI work runs. The page has to stay open
 * after saving until the forward-done callback arrives.
 */
package us.zoom.zphone.zpbx.fragment.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PhoneProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import us.zoom.uicommon.widget.view.ZMCheckedTextView;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener;

/** Call forwarding opens with the engine's setting; turning it off saves and closes when the engine agrees. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingVoicemailTranscriptionFragmentTest.DataService.class)
public class PhoneSettingCallForwardFragmentTest {

    @Test
    public void opensWithTheForwardNumberAndSavesTurnOff() {
        // The field is static and shared with other test classes, so it is rebuilt on every run.
        // Ring time 20 is what the time-limit row is expected to show as "20 seconds".
        SettingVoicemailTranscriptionFragmentTest.forwardSetting = PhoneProtos.CmmCallForwardSettingProto.newBuilder()
                .setForwardType(1).setPhoneNumber("+14155550100").setRingTime(20).setPlayGreeting(true)
                .setContactAllowed(true).setNumberAllowed(true).setMailAllowed(true).setTurnOffAllowed(true).build();
        // forwardUpdates is static and outlives earlier tests, so it is emptied first; otherwise
        // the size check below would also count their saves.
        SettingVoicemailTranscriptionFragmentTest.forwardUpdates.clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        PhoneSettingCallForwardFragment.showInActivity(caller);
        // showInActivity only records a start request on the host and Robolectric does not launch
        // it, so the recorded intent is taken and built into a real activity here.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        SimpleActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((RadioButton) page.findViewById(R.id.radioCallForwardToNumber)).isChecked());
        assertEquals("+14155550100", ((TextView) page.findViewById(R.id.txtCallForwardTargetValue)).getText().toString());
        assertEquals("20 seconds", ((TextView) page.findViewById(R.id.txtTimeLimitValue)).getText().toString());
        assertTrue(((ZMCheckedTextView) page.findViewById(R.id.checkTogglePlayGreeting)).isChecked());
        // The press-1 toggle is expected to be off for this setting, while play greeting follows
        // the setting's true flag.
        assertFalse(((ZMCheckedTextView) page.findViewById(R.id.checkTogglePress1)).isChecked());

        // After turn off is picked, the target and time-limit rows are expected to be gone.
        page.findViewById(R.id.radioCallForwardTurnOff).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.catCallForwardTarget).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.catTimeLimit).getVisibility());
        // The right button saves: exactly one setting reaches the engine, with forward type 3, yet
        // the page stays open because the engine has not answered yet.
        page.findViewById(R.id.rightButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, SettingVoicemailTranscriptionFragmentTest.forwardUpdates.size());
        assertEquals(3, SettingVoicemailTranscriptionFragmentTest.forwardUpdates.get(0).getForwardType());
        assertFalse(page.isFinishing());

        // Simulates the engine's completion with request "r1", result 0 and a null third argument;
        // the page finishes only after this call.
        PbxCallHandlingSettingListener.getInstance().onUpdateCallForwardDoneImpl("r1", 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        // Tears down the page activity at the end of the test.
        controller.destroy();
    }
}
