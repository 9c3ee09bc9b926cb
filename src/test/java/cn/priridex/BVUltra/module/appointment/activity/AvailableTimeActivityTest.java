/*
 * Checks the available-time screen against a meeting the demo user has just booked. Each test
 * starts a fresh backend and signs in first, and stops the backend afterwards. The test books a
 * meeting at the schedule screen's default start. It then opens the screen for that day with a
 * 30-minute length and one 25-party room size, and reads every grid slot: the slot at the booked
 * start must be disabled, and slots four or more hours later must be enabled.
 */
package cn.priridex.BVUltra.module.appointment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.prj.sdk.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Calendar;

import cn.priridex.BVUltra.App1TestRunner;
import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.model.AvaialableTimeBean;
import cn.priridex.BVUltra.model.AvailableRoomsBean;
import start.AppStarter;
import stubs.app1backend.App1Backend;

@RunWith(App1TestRunner.class)
public class AvailableTimeActivityTest {
    private App1Backend backend;
    private AppStarter app;

    @Before
    public void signIn() throws Exception {
        backend = App1Backend.start(0);
        app = App1TestRunner.launch(backend);
        app.act(App1TestRunner.SIGN_IN);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theSlotOfABookedMeetingIsBusyAndLaterOnesFree() throws Exception {
        Calendar start = DateUtil.getDefaultTimeCalendar();  // where the schedule screen puts a new meeting
        app.act("click:Schedule,type:appointment_topic=Weekly review,click:Book meeting,back");
        String day = DateUtil.date2Str(start, "yyyy-MM-dd");
        AvailableRoomsBean.NumPartiesBean rooms = new AvailableRoomsBean.NumPartiesBean();
        rooms.setNum_partis("25");
        rooms.setNum_counts("2");
        ArrayList<AvailableRoomsBean.NumPartiesBean> sizes = new ArrayList<>();
        sizes.add(rooms);
        Intent intent = new Intent(app.current(), AvailableTimeActivity.class)
                .putExtra("position", "0").putExtra("year", day).putExtra("time", DateUtil.date2Str(start, "HH:mm"))
                .putExtra("earlyTime", app.current().getString(R.string.advance_no))
                .putExtra("durationsHour", "0").putExtra("durationsMinutes", "30")
                .putExtra("confParties", "25(available)").putExtra("confPartiesandavailable", sizes);
        app.current().startActivity(intent);
        app.settle();
        app.settle();
        assertEquals(AvailableTimeActivity.class, app.current().getClass());

        GridView grid = app.current().findViewById(R.id.gridview);
        int slots = grid.getAdapter().getCount();
        int busyAtStart = 0;
        for (int i = 0; i < slots; i++) {
            AvaialableTimeBean slot = (AvaialableTimeBean) grid.getAdapter().getItem(i);
            // Minutes from the booked start to the slot, read on the booked day. With a start of
            // 10:00, slot 10:00 gives 0. Slot 10:30 gives 30, which neither branch checks. Slot
            // 14:00 gives 240 and must be enabled.
            long minutes = (DateUtil.stringToDate(day + " " + slot.getTimeData(), "yyyy-MM-dd HH:mm").getTime() - start.getTimeInMillis()) / 60_000;
            if (minutes == 0) {
                assertFalse(grid.getAdapter().getView(i, null, grid).isEnabled());  // the meeting's first half hour
                busyAtStart++;
            } else if (minutes >= 4 * 60) {
                // The slot's time is the failure message, naming which later slot was wrongly
                // busy.
                assertTrue(slot.getTimeData(), grid.getAdapter().getView(i, null, grid).isEnabled());
            }
        }
        // Exactly one slot lies at the booked start, so a grid that skips or repeats that time
        // fails here.
        assertEquals(1, busyAtStart);
    }
}
