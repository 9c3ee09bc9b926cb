/*
 * Tests ZmPreMeetingController on the app's meeting list repository, fed by MeetingsTabJobsTest's
 * engine shadow with one meeting now and one three days later. controller() calls onPrepare and
 * idles the main looper so the first load has finished before any state is read.
 */
package us.zoom.premeeting.controller

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.premeeting.ui.MeetingsTabJobsTest
import us.zoom.proguard.DurationFormatter
import us.zoom.proguard.MeetingServiceHolder

/** The controller labels the repository's groups (the engine's meetings, MeetingsTabJobsTest's shadow) and ignores a date it cannot select. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MeetingsTabJobsTest.ShadowMeetingMgr::class])
class ZmPreMeetingControllerTest {

    private fun controller(): ZmPreMeetingController {
        val controller = ZmPreMeetingController(
            null, RuntimeEnvironment.getApplication(), MeetingServiceHolder.getMeetingListRepository(), null
        )
        controller.onPrepare()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    @Test
    fun groupsGetTheirLabelsAndEndLoading() {
        val controller = controller()
        val labels = controller.meetingDataState.value.map { it.label }
        val app = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis()
        val today = DurationFormatter.formatDateShortWeekMonth(app, now)
        // Only today's group carries the "Today •" prefix; 3 × 86,400,000 ms is three days, the
        // offset the shadow gives the second meeting.
        assertEquals(listOf("Today • $today", DurationFormatter.formatDateShortWeekMonth(app, now + 3 * 86_400_000L)), labels)
        assertFalse(controller.loadingStateFlow.value)
        controller.onClear()
    }

    @Test
    fun aDateWithoutTimeIsIgnoredButClosesThePicker() {
        val controller = controller()
        controller.toggleCalendarPicker()
        // Time 0 makes the date unselectable: the label stays empty and no refresh starts, but the
        // picker opened just above closes.
        controller.selectCalendarDate("Fri, Dec 18", 0L)
        assertFalse(controller.calendarPickerOpen)
        assertEquals("", controller.selectDateLabel)
        assertFalse(controller.refreshingStateFlow.value)
        controller.onClear()
    }
}
