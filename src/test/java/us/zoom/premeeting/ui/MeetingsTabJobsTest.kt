/*
 * Signs in through AppStarter and exercises the Meetings tab: date headers over the engine's
 * meetings, tapping a row, the Join form, the More options menu and a scanned QR result.
 * ShadowMeetingMgr answers every calendar pull by pushing two meetings through ZmCalendarUISink,
 * and QrCode turns on only the qr_code feature. Other test classes reuse ShadowMeetingMgr for the
 * same two meetings.
 */
package us.zoom.premeeting.ui

import android.app.Activity
import android.content.Intent
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.conference.ui.ZmConfActivity
import com.google.zxing.client.android.ScanQRCodeFragment
import com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto
import com.belrozo.videobox.ptapp.ZMPTIMeetingMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import start.AppStarter
import us.zoom.component.sdk.premeetingsdk.sink.ZmCalendarUISink
import us.zoom.proguard.DurationFormatter
import us.zoom.proguard.FormatPolicy

/** The Meetings tab's own jobs: the engine's meetings under their dates, a row's tap, Join, the more menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp", shadows = [MeetingsTabJobsTest.ShadowMeetingMgr::class, MeetingsTabJobsTest.QrCode::class])
class MeetingsTabJobsTest {

    /** The engine answers a pull (within the call) with today's meeting and one in three days. */
    @Implements(ZMPTIMeetingMgr::class)
    class ShadowMeetingMgr {
        companion object {
            @JvmStatic
            @Implementation
            fun pullMergerMeetingPlusCalendarEventsImpl(force: Boolean): Boolean {
                // Start times use the clock at pull time, so a date a test computes from its own
                // now falls on the meeting's day unless midnight passes in between.
                val meetings = hashMapOf(meeting("1", "Design review", 123456789L, 0), meeting("2", "Budget sync", 987654321L, 3 * 86_400_000L))
                // The same pair is sent on every pull, forced or not, under request "r" and key
                // "calendar".
                ZmCalendarUISink.onRequestCalendarEventsResult("r", 0, hashMapOf("calendar" to meetings))
                return true
            }

            /**
             * Maps id to a serialized MeetingInfoProto starting later milliseconds from now; 3 *
             * 86_400_000L puts Budget sync three days on.
             */
            private fun meeting(id: String, topic: String, number: Long, later: Long) = id to MeetingInfoProto.newBuilder()
                .setId(id).setTopic(topic).setMeetingNumber(number).setStartTime(System.currentTimeMillis() + later).build().toByteArray()
        }
    }

    /** The build carries the QR code feature. */
    @Implements(FormatPolicy::class)
    class QrCode {
        companion object {
            /**
             * Any feature name other than qr_code answers false.
             */
            @JvmStatic
            @Implementation
            fun isFeatureEnabled(feature: String) = feature == "qr_code"
        }
    }

    private fun signedInMeetings() = AppStarter().apply {
        launch()
        act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in,click:Not now,click:Meetings")
    }

    @Test
    fun engineMeetingsShowUnderTheirDatesAndARowJoins() {
        val app = signedInMeetings()
        val texts = app.texts()
        val now = System.currentTimeMillis()
        val today = DurationFormatter.formatDateShortWeekMonth(app.current(), now)
        // Passing the texts as the message shows every visible text when a header is missing.
        assertTrue(texts.toString(), texts.contains("Today • $today"))
        assertTrue(texts.toString(), texts.contains(DurationFormatter.formatDateShortWeekMonth(app.current(), now + 3 * 86_400_000L)))
        assertTrue(texts.toString(), texts.contains("Budget sync"))

        // A tap on a meeting row goes straight to the conference activity.
        app.act("click:Design review")
        assertTrue(app.current() is ZmConfActivity)
    }

    @Test
    fun joinRefusesAnEmptyNumberAndJoinsANumber() {
        val app = signedInMeetings()
        app.act("click:Join")
        // After the first Join, a Join with the fields below still empty throws
        // IllegalStateException and starts no conference.
        assertThrows(IllegalStateException::class.java) { app.act("click:Join") }
        assertFalse(app.current() is ZmConfActivity)

        // The number is typed with spaces and still joins.
        app.act("type:login_join_id=123 456 789,type:login_join_name=Ann,click:Join")
        assertTrue(app.current() is ZmConfActivity)
    }

    @Test
    fun moreMenuOpensItsPages() {
        val app = signedInMeetings()
        // The menu is opened afresh before each of its entries is picked.
        val more = { app.act("click:More options") }
        more()
        app.act("click:Recurring Meetings")
        assertTrue(app.texts().toString(), app.texts().contains("Recurring Meetings"))

        // back returns to the Meetings tab before the menu is opened again.
        app.act("back")
        more()
        app.act("click:Scan QR code")
        // The scanner runs inside SimpleActivity, named by its fragment class in the
        // ARG_FRAGMENT_PATH extra.
        assertEquals(ScanQRCodeFragment::class.java.name, app.current().intent.getStringExtra(SimpleActivity.ARG_FRAGMENT_PATH))
    }

    @Test
    fun aScannedPlainTextCodeLeavesTheMeetingsTabOpen() {
        val app = signedInMeetings()
        val meetings = app.current()
        app.act("click:More options,click:Scan QR code")
        val scan = app.current() as SimpleActivity
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)  // a link no app opens throws, as on a device

        // The scan page reads "hello world" and hands it back; it is delivered here, where a throw fails the test.
        val page = scan.supportFragmentManager.fragments[0] as ScanQRCodeFragment
        // The result carries plain text, not a link, under ARG_RESULT_URL.
        page.finishFragment(Activity.RESULT_OK, Intent().putExtra(ScanQRCodeFragment.ARG_RESULT_URL, "hello world"))
        shadowOf(meetings).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scan).resultIntent)
        app.settle()
        // After settling, the Meetings activity is still on top and its list still shows.
        assertSame(meetings, app.current())
        assertTrue(app.texts().toString(), app.texts().contains("Design review"))
    }
}
