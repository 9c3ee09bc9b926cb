/*
 * Drives the receive-shared-calls detail page for call queues in Robolectric. It stages an engine
 * proto in the shared data-service shadow, opens the page from a throwaway caller fragment, and
 * then checks the header, the split of the list and the opt-out flow. The shadow's static fields
 * carry state between the test and the page, so the proto must be set and the update log cleared
 * before the page is built.
 */
package us.zoom.zphone.zpbx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PhoneProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import us.zoom.uicommon.widget.view.ZMCheckedTextView;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.fragment.tablet.SettingVoicemailTranscriptionFragmentTest;

/** Receive shared calls: the engine's call queues are listed; leaving them asks for a reason and sends it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingVoicemailTranscriptionFragmentTest.DataService.class)
public class PhoneSettingReceiveSharedCallsDetailFragmentTest {

    @Test
    public void leavingCallQueuesSendsThePickedReason() {
        // Two queues are staged: only Sales allows turning off and Support does not. The two
        // opt-out reasons keep their order, so list position 0 is Lunch.
        SettingVoicemailTranscriptionFragmentTest.receiveSharedCalls = PhoneProtos.CmmReceiveSharedCallsProto.newBuilder()
                .setFeatureOn(true).setFeatureEditable(true)
                .addItems(PhoneProtos.CmmReceiveSharedCallsItemProto.newBuilder().setId("q1").setName("Sales")
                        .setExtensionNumber("801").setReceiveCalls(true).setAllowTurnOff(true))
                .addItems(PhoneProtos.CmmReceiveSharedCallsItemProto.newBuilder().setId("q2").setName("Support")
                        .setReceiveCalls(true).setAllowTurnOff(false))
                .addOptOutReasons("Lunch").addOptOutReasons("Meeting").build();
        // The update log is static and outlives earlier tests, so it is emptied to make get(0)
        // below this run's first update.
        SettingVoicemailTranscriptionFragmentTest.receiveSharedCallsUpdates.clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        Bundle args = new Bundle();
        args.putString(PhoneSettingReceiveSharedCallsDetailFragment.ARG_RECEIVE_SHARED_CALLS_TYPE, "TYPE_CALL_QUEUES");
        // The page is opened through the caller fragment; the intent it starts is taken from the
        // host's shadow and used to build the real page activity.
        SimpleActivity.show(caller, PhoneSettingReceiveSharedCallsDetailFragment.class.getName(), args, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        SimpleActivity page = controller.get();
        // Runs the work posted to the main looper so the page has bound the staged proto before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Receive call queue calls", ((TextView) page.findViewById(R.id.txtFeatureName)).getText().toString());
        ZMCheckedTextView feature = page.findViewById(R.id.chkFeatureOption);
        assertTrue(feature.isChecked());
        RecyclerView list = page.findViewById(R.id.listReceiveSharedCallsDetail);
        // The list shows one row although two queues were sent, and the not-turn-off category is
        // shown, which is what this test expects for the Sales/Support mix above.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cateNotTurnOff).getVisibility());

        page.findViewById(R.id.optionFeature).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking position 0 of the reason dialog picks Lunch, and idling lets the resulting
        // update reach the shadow's log.
        reasons.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // The recorded update carries false for receiving calls and Lunch as the reason.
        assertEquals("0//false/Lunch", SettingVoicemailTranscriptionFragmentTest.receiveSharedCallsUpdates.get(0));
        assertFalse(feature.isChecked());
        controller.destroy();
    }
}
