/*
 * Signs in through the start screens, passes the prompt with Not now and switches to the Meetings
 * tab. It then finds the single ZmMeetingListBillingBanner anywhere in the window's view tree. The
 * test checks the banner's title and that its upgrade button starts SubscriptionActivity. It also
 * checks that the close button hides the banner's first child and makes
 * BillingUtils.shouldShowBanner report false, so the dismissal is kept outside the view as well.
 */
package com.belrozo.videobox.view.meetinglist.banner

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belrozo.videobox.billing.BillingUtils
import com.belrozo.videobox.billing.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStarter
import us.zoom.videomeetings.R
import java.time.Duration

/** The Meetings tab of an unpaid account shows the upgrade banner; Upgrade opens the plans, the close button hides it. */
@RunWith(RobolectricTestRunner::class)
class ZmMeetingListBillingBannerTest {
    /**
     * Collects the view and every descendant depth first into one list. The default argument
     * starts a new list, and each recursive call appends to that same list.
     */
    private fun views(view: View, out: MutableList<View> = mutableListOf()): List<View> {
        out.add(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) views(view.getChildAt(i), out)
        }
        return out
    }

    @Test
    fun unpaidAccountSeesUpgradeBanner() {
        val app = AppStarter()
        app.launch()
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in,click:Not now,click:Meetings")
        // Half a second of main-looper time lets the tab switch and the banner's setup run.
        // single() then fails if the banner is missing or appears more than once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val banner = views(app.current().window.decorView).filterIsInstance<ZmMeetingListBillingBanner>().single()

        assertEquals("Get more out of your meetings", banner.findViewById<TextView>(R.id.zm_billing_banner_title).text.toString())
        banner.findViewById<View>(R.id.zm_billing_banner_upgrade_btn).performClick()
        // The application's shadow records started activities; nextStartedActivity returns the
        // first one not yet read, here the one the upgrade click started.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, started.component!!.className)

        banner.findViewById<View>(R.id.zm_billing_banner_close_btn).performClick()
        // Closing hides the banner's first child rather than the banner view itself, so the check
        // reads that child.
        assertEquals(View.GONE, banner.getChildAt(0).visibility)
        assertFalse(BillingUtils.shouldShowBanner())
    }
}
