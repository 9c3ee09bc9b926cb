/*
 * A Robolectric test that builds a CmmDisclaimerInfo proto and shows ZmRTMSDisclaimerWebViewDialog
 * over the meeting screen. It finds the dialog fragment by type and checks that the title and
 * agree text land in the alert's title and positive button. Pressing the negative button, which
 * carries the leave text, must finish the meeting screen. The HTML description is supplied but
 * never checked.
 */
package com.belrozo.videobox.dialog.customizedDisclaimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.ui.ZmConfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An app's real-time media streaming disclaimer over the meeting: its title and buttons; Leave leaves the meeting. */
@RunWith(RobolectricTestRunner.class)
public class ZmRTMSDisclaimerWebViewDialogTest {

    @Test
    public void disclaimerShowsOverTheMeetingAndLeaveLeavesIt() {
        ActivityController<ZmConfActivity> controller = Robolectric.buildActivity(ZmConfActivity.class).setup();
        ZmConfActivity screen = controller.get();
        // The ids are required fields of the proto. The title, agree text and leave text are the
        // ones the checks below rely on.
        ConfAppProtos.CmmDisclaimerInfo info = ConfAppProtos.CmmDisclaimerInfo.newBuilder()
                .setDisclaimerId("d1").setAppId("app1").setTitle("Notes app streams this meeting")
                .setDescription("<p>The app receives the meeting's audio.</p>")
                .setAgreeText("Got it").setLeaveText("Leave").build();

        ZmRTMSDisclaimerWebViewDialog.show(screen.getSupportFragmentManager(), info);
        // show() only queues the fragment, so the looper is idled before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ZmRTMSDisclaimerWebViewDialog dialog = (ZmRTMSDisclaimerWebViewDialog) screen.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof ZmRTMSDisclaimerWebViewDialog).findFirst().get();
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        assertTrue(shown.isShowing());
        // The title view is the AppCompat alert's own alertTitle.
        assertEquals("Notes app streams this meeting", ((TextView) shown.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Got it", shown.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        shown.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button ends the meeting by finishing the screen.
        assertTrue(screen.isFinishing());
        controller.destroy();
    }
}
