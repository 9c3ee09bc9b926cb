/*
 * A Robolectric test that delivers the engine's recover-meeting request through ZmMeetingUISink to
 * a running meeting screen. The request carries an encoded ConfInstInfo and two strings. The main
 * looper is idled so the posted dialog is shown. The test then checks the dialog's message and
 * positive label, confirms that back leaves it open, and presses the positive button.
 */
package com.belrozo.videobox.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.belrozo.videobox.conference.ui.ZmConfActivity;

import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink;
import us.zoom.proguard.ConfInstCodec;
import us.zoom.proguard.ConfInstInfo;

import static org.robolectric.Shadows.shadowOf;

/** The engine asks on the meeting screen whether to recover the meeting; the user answers. */
@RunWith(RobolectricTestRunner.class)
public class ZmUserConfirmRecoverMeetingDialogTest {

    @Test
    public void engineAsksToRecoverAndTheUserAnswers() {
        ActivityController<ZmConfActivity> controller = Robolectric.buildActivity(ZmConfActivity.class).setup();
        // The second string is the one the dialog shows as its message, as the assertion below
        // checks.
        ZmMeetingUISink.INSTANCE.OnUserConfirmRecoverMeeting(ConfInstCodec.INSTANCE.encode(new ConfInstInfo(0, 0)),
                "Recover the meeting?", "The meeting ended unexpectedly.");
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("The meeting ended unexpectedly.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The label "Recover" comes from the dialog itself, not from the request.
        assertEquals("Recover", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Neither back nor a tap outside closes it: the engine waits for an answer.
        dialog.onBackPressed();
        // The dialog must survive onBackPressed().
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive answer is tried, and it closes the dialog.
        assertFalse(dialog.isShowing());
        controller.destroy();
    }
}
