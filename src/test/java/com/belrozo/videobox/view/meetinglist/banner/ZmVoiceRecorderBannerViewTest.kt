/*
 * Builds a ZmVoiceRecorderBannerView on the application context and sets its title, subtitle,
 * action text and action click listener. It then reads these back through the view's binding. One
 * click on the action must reach the listener exactly once, and hiding the action must leave it
 * GONE.
 */
package com.belrozo.videobox.view.meetinglist.banner

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The voice-recorder banner shows its texts and hands taps on its action to the listener set. */
@RunWith(RobolectricTestRunner::class)
class ZmVoiceRecorderBannerViewTest {
    @Test
    fun showsTextsAndRoutesActionTaps() {
        val banner = ZmVoiceRecorderBannerView(RuntimeEnvironment.getApplication())
        // The listener only counts calls; a count other than 1 after the single click below means
        // taps are lost or delivered twice.
        var taps = 0
        banner.setTitle("Voice recorder")
        banner.setSubtitle("Record a face-to-face meeting")
        banner.setActionText("Start")
        banner.setActionClickListener { taps++ }

        // binding is nullable; !! fails the test at once if the view has not bound its layout.
        val binding = banner.binding!!
        binding.navigationBannerAction.performClick()
        // The action is hidden only after the click, so the tap count does not depend on how a
        // GONE view handles clicks.
        banner.setActionVisible(false)

        assertEquals("Voice recorder", binding.navigationBannerTitle.text.toString())
        assertEquals("Record a face-to-face meeting", binding.navigationBannerSubtitle.text.toString())
        assertEquals("Start", binding.navigationBannerAction.text.toString())
        assertEquals(1, taps)
        assertEquals(View.GONE, binding.navigationBannerAction.visibility)
    }
}
