/*
 * Opens the business-hours page against a shadowed settings API that answers the schedule query in
 * place and records each schedule sent for checking. The page shows the engine's mode and one row
 * per day. Toggling a day enables save, and save passes the edited schedule to the check call,
 * whose protos land in a static list.
 */
package us.zoom.zphone.zpbx.fragment.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.server.IPBXCallHandlingSettingsAPI;
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener;

/** Business hours: the engine's custom days are listed in 12-hour time; opening a day and saving checks the new schedule. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SettingVoicemailTranscriptionFragmentTest.DataService.class, PhoneSettingBusinessHoursFragmentTest.Api.class})
public class PhoneSettingBusinessHoursFragmentTest {
    // Filled by the check shadow; each entry is one schedule the page asked the engine to check.
    static final List<PhoneProtos.CmmBusinessHourExProto> checked = new ArrayList<>();

    /** The engine answers a query with Sunday closed and Monday open 9:00-18:00 (custom mode). */
    @Implements(IPBXCallHandlingSettingsAPI.class)
    public static class Api {
        /**
         * Calls the listener's done callback before it returns true, so the answer arrives while
         * the page's request call is still running.
         */
        @Implementation
        protected boolean requestBusinessHourExApiImpl(long handle) throws Exception {
            PhoneProtos.CmmBusinessHourExProto hours = PhoneProtos.CmmBusinessHourExProto.newBuilder()
                    .setTwoFourHourMode(0)
                    .addBusinessHours(PhoneProtos.CmmBusinessHourProto.newBuilder()
                            .setWeekday(1).setMode(0).setOpenHour("9:00:00").setCloseHour("18:00:00"))
                    .addBusinessHours(PhoneProtos.CmmBusinessHourProto.newBuilder()
                            .setWeekday(2).setMode(2).setOpenHour("9:00:00").setCloseHour("18:00:00"))
                    .build();
            PbxCallHandlingSettingListener.getInstance().onRequestBusinessHourExDoneImpl("q1", 0, null, hours.toByteArray());
            return true;
        }

        /**
         * Decodes the schedule the page submits for checking and keeps it for the test.
         */
        @Implementation
        protected boolean requestCheckBusinessHourImpl(long handle, byte[] data) throws Exception {
            checked.add(PhoneProtos.CmmBusinessHourExProto.parseFrom(data));
            return true;
        }
    }

    @Test
    public void openingSundayAndSavingChecksTheSchedule() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        PhoneSettingBusinessHoursFragment.show(caller);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<SimpleActivity> page = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        // Runs posted work so the engine's answer is bound to the page.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((RadioButton) page.get().findViewById(R.id.radioBusinessHourCustom)).isChecked());
        RecyclerView days = page.get().findViewById(R.id.customDayList);
        // A detached RecyclerView creates no rows until it is measured and laid out; without these
        // two calls getChildCount would be 0.
        days.measure(0, 0);
        days.layout(0, 0, 1000, 2000);
        assertEquals(2, days.getChildCount());
        View monday = days.getChildAt(1);
        assertEquals("Mon", ((CheckBox) monday.findViewById(R.id.customTimeDay)).getText().toString());
        // Times arrive as 9:00:00 and 18:00:00 and are shown in 12-hour form: 18 minus 12 gives
        // 6:00 PM.
        assertEquals("9:00 AM", ((TextView) monday.findViewById(R.id.customTimeOpen)).getText().toString());
        assertEquals("6:00 PM", ((TextView) monday.findViewById(R.id.customTimeClose)).getText().toString());
        View save = page.get().findViewById(R.id.saveBtn);
        // Save stays off until something on the page changes.
        assertFalse(save.isEnabled());

        // Clicking the day checkbox in row 0, Sunday, changes its mode from 0 to 2, the mode
        // Monday already has, and enables save. The first entry of the checked schedule then shows
        // weekday 1 with mode 2.
        days.getChildAt(0).findViewById(R.id.customTimeDay).performClick();
        assertTrue(save.isEnabled());
        save.performClick();
        assertEquals(1, checked.size());
        assertEquals(2, checked.get(0).getBusinessHours(0).getMode());
        assertEquals(1, checked.get(0).getBusinessHours(0).getWeekday());
        page.pause().stop().destroy();
    }
}
