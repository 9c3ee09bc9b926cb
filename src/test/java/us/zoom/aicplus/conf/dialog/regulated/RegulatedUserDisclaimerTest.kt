/*
 * Shows the regulated-user disclaimer on a meeting activity from a data object and checks its two
 * exits. With stay allowed, the title and link text are filled, the webpage section is hidden, and
 * Stay closes only the disclaimer while the activity runs on. Without it, the stay button and its
 * divider are hidden, asking the host is disabled, and Leave finishes the activity.
 */
package us.zoom.aicplus.conf.dialog.regulated

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.proguard.RegulatedDisclaimerUiData
import us.zoom.videomeetings.R

/** The regulated user's disclaimer over the meeting screen: stay, or leave the meeting. */
@RunWith(RobolectricTestRunner::class)
class RegulatedUserDisclaimerTest {

    /**
     * Called before every test, since each test builds a meeting activity that hosts the
     * disclaimer.
     */
    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    /**
     * Shows the disclaimer from data holding the title, message, a null field, link text, link URL
     * and the stay flag. It then runs the main looper so the fragment is added, and returns the
     * fragment's view. The !! fails the test if no disclaimer was added.
     */
    private fun show(screen: ZmConfActivity, stay: Boolean): View {
        ZmAicPlusRegulatedUserDisclaimerDialogFragment.showDisclaimer(
            screen, RegulatedDisclaimerUiData("AI is on", "This meeting uses AI.", null, "Learn more", "https://help.example/ai", stay))
        shadowOf(Looper.getMainLooper()).idle()
        return disclaimer(screen)!!.requireView()
    }

    /**
     * Finds the disclaimer by its tag; the result is null once it is closed.
     */
    private fun disclaimer(screen: ZmConfActivity) = screen.supportFragmentManager
        .findFragmentByTag("ZmAicPlusRegulatedUserDisclaimerDialogFragment") as ZmAicPlusRegulatedUserDisclaimerDialogFragment?

    @Test
    fun stayAnywayClosesTheDisclaimer() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val view = show(controller.get(), stay = true)
        assertEquals("AI is on", view.findViewById<TextView>(R.id.tx_regulated_user_normal_title).text.toString())
        assertEquals("Learn more", view.findViewById<TextView>(R.id.tx_regulated_user_html).text.toString())
        // The webpage section starts hidden when the disclaimer opens.
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_webpage_regulated_user).visibility)

        view.findViewById<Button>(R.id.btn_stay_anyways).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(disclaimer(controller.get()))
        // Stay removes the disclaimer but leaves the meeting activity running.
        assertFalse(controller.get().isFinishing)
        controller.destroy()
    }

    @Test
    fun withoutStayingOnlyLeavingIsOfferedAndItEndsTheMeetingScreen() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val view = show(controller.get(), stay = false)
        // With stay false, the stay button and its separator line are both hidden, which leaves
        // Leave as the way out.
        assertEquals(View.GONE, view.findViewById<View>(R.id.btn_stay_anyways).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.btn_stay_anyways_line).visibility)
        // The engine's stand-in has no host to ask.
        assertFalse(view.findViewById<Button>(R.id.btn_ask_host_to_turn_on).isEnabled)

        view.findViewById<Button>(R.id.btn_leave_meeting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Leave ends the meeting screen: once the looper runs, the activity is finishing.
        assertTrue(controller.get().isFinishing)
        controller.destroy()
    }
}
