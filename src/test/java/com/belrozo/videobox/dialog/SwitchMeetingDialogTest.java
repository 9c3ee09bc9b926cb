/*
 * A Robolectric test for AbsSwitchMeetingDialog through a small subclass whose yes action only
 * counts its runs. Pressing Yes must first finish the meeting screen and clear the current
 * activity in ConfActivityHolder while the count is still 0. Only after the looper clock moves on
 * by 150 ms must the count reach 1. This shows the switch is posted with a delay greater than zero
 * and at most 150 ms.
 */
package com.belrozo.videobox.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.conference.ui.ZmConfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import us.zoom.proguard.ConfActivityHolder;
import us.zoom.videomeetings.R;

/** Switching meetings: Yes leaves the meeting in progress, and the switch runs only once it has ended. */
@RunWith(RobolectricTestRunner.class)
public class SwitchMeetingDialogTest {
    /** A switch that counts its runs (the dialog's subclasses are not in the tree). */
    public static class CountingSwitchDialog extends AbsSwitchMeetingDialog {
        /**
         * The counter is static so the test can read it, and it must be reset before use because
         * it keeps its value across tests.
         */
        static int runs;

        @Override
        protected String getDialogTag() {
            return "CountingSwitchDialog";
        }

        @Override
        protected int getTitleResId() {
            // The title comes from a string resource id, and this test never checks it.
            return R.string.zm_btn_yes;
        }

        @Override
        protected Runnable createYesAction(@NonNull Activity activity) {
            // The activity argument is not used, and the action only increments the counter.
            return () -> runs++;
        }
    }

    @Test
    public void yesLeavesMeetingThenSwitches() {
        ActivityController<ZmConfActivity> controller = Robolectric.buildActivity(ZmConfActivity.class).setup();
        ZmConfActivity conf = controller.get();
        // Reset here, because the count lives on from earlier runs in the same process.
        CountingSwitchDialog.runs = 0;
        CountingSwitchDialog dialog = new CountingSwitchDialog();
        // showNow() commits at once, so getDialog() is not null on the next line.
        dialog.showNow(conf.getSupportFragmentManager(), "switch");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs only the tasks due now, so a delayed switch has not run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(conf.isFinishing());
        assertNull(ConfActivityHolder.currentActivity());
        assertEquals(0, CountingSwitchDialog.runs);
        // The clock moves 150 ms forward, and every task due by then runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(1, CountingSwitchDialog.runs);
        controller.destroy();
    }
}
