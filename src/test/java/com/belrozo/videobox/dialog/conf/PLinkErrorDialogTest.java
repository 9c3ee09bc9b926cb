/*
 * A Robolectric test that delivers the engine's personal-link request through ZmMeetingUISink and
 * finds PLinkErrorDialog by its TAG. The primary button follows the input. It starts disabled
 * while the input is empty, and it is enabled by a link. The secondary button switches to meeting
 * ID entry, where typed digits are regrouped and ten digits are accepted. Pressing primary then
 * removes the dialog.
 */
package com.belrozo.videobox.dialog.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.conference.ui.ZmConfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink;
import us.zoom.proguard.ConfInstCodec;
import us.zoom.proguard.ConfInstInfo;
import us.zoom.videomeetings.R;

/** The engine finds the joined personal link invalid: the meeting screen asks for another link or a meeting ID. */
@RunWith(RobolectricTestRunner.class)
public class PLinkErrorDialogTest {

    @Test
    public void userJoinsWithAMeetingIdInstead() {
        ActivityController<ZmConfActivity> controller = Robolectric.buildActivity(ZmConfActivity.class).setup();
        ZmMeetingUISink.INSTANCE.OnNeedUserInputPersonalLink(ConfInstCodec.INSTANCE.encode(new ConfInstInfo(0, 0)));
        // The dialog is added by posted work, so the looper is idled before the lookup.
        shadowOf(Looper.getMainLooper()).idle();

        PLinkErrorDialog fragment = (PLinkErrorDialog) controller.get().getSupportFragmentManager().findFragmentByTag(PLinkErrorDialog.TAG);
        Dialog dialog = fragment.requireDialog();
        TextView title = dialog.findViewById(R.id.zm_plink_title_txt);
        EditText input = dialog.findViewById(R.id.zm_plink_input_text);
        assertEquals("This personal link is not valid", title.getText().toString());
        // With empty input the primary button starts disabled.
        assertFalse(dialog.findViewById(R.id.zm_plink_primary_btn).isEnabled());
        input.setText("https://example.com/my/alice");
        // Setting the text passes through the field's listeners, so the button state updates at
        // once.
        assertTrue(dialog.findViewById(R.id.zm_plink_primary_btn).isEnabled());

        // "Join with meeting ID": the number is grouped as typed, and ten digits make a valid ID.
        dialog.findViewById(R.id.zm_plink_secondary_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        input.setText("1234567890");
        // Ten digits are grouped 3, 3 and 4: 1234567890 becomes "123 456 7890".
        assertEquals("123 456 7890", input.getText().toString());
        // The spaces inserted by the grouping do not stop the ten digits from counting as a valid
        // ID.
        assertTrue(dialog.findViewById(R.id.zm_plink_primary_btn).isEnabled());

        dialog.findViewById(R.id.zm_plink_primary_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing primary in meeting ID mode removes the dialog fragment.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(PLinkErrorDialog.TAG));
        controller.destroy();
    }
}
