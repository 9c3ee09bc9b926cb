/*
 * Opens an RTMS disclaimer dialog over a real meeting screen, checks that it shows the cell's
 * title and agree text, and checks that a click on the agree button removes it. The tag that show
 * returns is used both to find the dialog and to confirm that it is gone.
 */
package com.galsalin.aanrtms.ui

import android.widget.TextView
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import us.zoom.proguard.RtmsUiCell
import us.zoom.videomeetings.R

/** An RTMS app's disclaimer over the meeting screen: its title and buttons; agreeing closes it. */
@RunWith(RobolectricTestRunner::class)
class ZmAanRtmsDisclaimerDialogFragmentTest {

    @Test
    fun showsDisclaimerAndAgreeClosesIt() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val activity = controller.get()
        val cell = RtmsUiCell("d1", "Notes app wants to stream", "<p>Audio is sent</p>", "I agree", "Leave", "", "app1")
        // The dialog is looked up without idling, so show has added it by the time it returns.
        val tag = ZmAanRtmsDisclaimerDialogFragment.show(activity, cell)
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as ZmAanRtmsDisclaimerDialogFragment
        val view = dialog.requireView()
        assertEquals("Notes app wants to stream", view.findViewById<TextView>(R.id.zm_rtms_disclaimer_title).text.toString())
        assertEquals("I agree", view.findViewById<TextView>(R.id.btn_rtms_right).text.toString())
        view.findViewById<TextView>(R.id.btn_rtms_right).performClick()
        // The dismissal goes through the main looper; idling it lets the removal finish before the
        // tag is checked.
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag(tag))
        controller.destroy()
    }
}
