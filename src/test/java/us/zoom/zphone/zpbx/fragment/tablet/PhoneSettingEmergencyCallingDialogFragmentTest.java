/*
 * Shows the emergency-calling page as a dialog on a plain host activity and finds it by its tag.
 * It checks the description text and that the back button is hidden. It then taps cancel and
 * checks that the dialog closed and the fragment was removed.
 */
package us.zoom.zphone.zpbx.fragment.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.videomeetings.R;

/** The tablet emergency-calling dialog shows the page with its cancel button, which closes it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSettingEmergencyCallingDialogFragmentTest {

    @Test
    public void showsThePageAndCancelCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhoneSettingEmergencyCallingDialogFragment.showDialog(host.getSupportFragmentManager());
        // Showing commits the fragment transaction asynchronously, so the looper is idled before
        // the fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment page = (DialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag("PhoneSettingEmergencyCallingDialogFragment");
        Dialog dialog = page.getDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.txtEmergencyCallingDescription)).getText().toString()
                .startsWith("Emergency calls"));
        // In dialog form the back button is hidden, which leaves cancel as the way out.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnBack).getVisibility());

        dialog.findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancel removes the fragment as well as hiding the dialog, so the tag no longer finds
        // anything.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("PhoneSettingEmergencyCallingDialogFragment"));
    }
}
