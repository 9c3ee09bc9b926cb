/*
 * Checks three things: ActivationCodeLoginInputDialog.show waits while its activity is paused and
 * appears once it resumes; OK stays disabled until all four fields are filled; and OK delivers the
 * four blocks joined with hyphens as a fragment result. The activity is driven through an
 * ActivityController so that the paused and resumed states can be set in order. The result is
 * caught by a listener registered for the dialog's request key on the activity's fragment manager.
 */
package com.belrozo.videobox.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.belrozo.videobox.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import us.zoom.uicommon.dialog.ZMAlertDialog;
import us.zoom.videomeetings.R;

/** The activation-code dialog waits for its activity to be active; OK needs all 16 characters. */
@RunWith(RobolectricTestRunner.class)
public class ActivationCodeLoginInputDialogTest {
    @Test
    public void showsWhenActiveAndReturnsTheJoinedCode() {
        // setup brings the activity to resumed and pause then steps it back, so show is called on
        // a paused activity.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup().pause();
        LoginActivity activity = controller.get();
        ActivationCodeLoginInputDialog.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        String tag = ActivationCodeLoginInputDialog.class.getName();
        // Even after idling, no fragment exists yet under the dialog's class-name tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(tag));

        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        ActivationCodeLoginInputDialog fragment =
                (ActivationCodeLoginInputDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ZMAlertDialog dialog = (ZMAlertDialog) fragment.requireDialog();
        // A one-element array lets the lambda store the result, since a local variable captured by
        // a lambda must be effectively final.
        String[] result = new String[1];
        activity.getSupportFragmentManager().setFragmentResultListener(
                ActivationCodeLoginInputDialog.REQUEST_KEY_ENTER_ACTIVATION_CODE, activity,
                (key, bundle) -> result[0] = bundle.getString(ActivationCodeLoginInputDialog.BUNDLE_KEY_ACTIVATION_CODE));
        ((EditText) dialog.findViewById(R.id.et_activation_code_1)).setText("ABCD");
        ((EditText) dialog.findViewById(R.id.et_activation_code_2)).setText("EFGH");
        ((EditText) dialog.findViewById(R.id.et_activation_code_3)).setText("IJKL");
        // With three of the four fields filled, OK is still disabled.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((EditText) dialog.findViewById(R.id.et_activation_code_4)).setText("MNOP");
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The four four-character blocks are joined in field order with a hyphen between each
        // pair.
        assertEquals("ABCD-EFGH-IJKL-MNOP", result[0]);
    }
}
