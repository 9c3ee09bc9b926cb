/*
 * Builds a subscription banner from two text views, measures and lays it out, and reads the label
 * of each view. The first banner is built while billing reports no free trial, and the second
 * after a test hook switches the trial on. A tear-down step resets the hook.
 */
package com.belrozo.videobox

import android.view.View
import android.widget.TextView
import com.belrozo.videobox.billing.BillingHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.zoom.videomeetings.R

/** The subscription banner offers an upgrade while billing answers unpaid, a free trial only when the store offers one. */
@RunWith(RobolectricTestRunner::class)
class ZmSubscriptionLayoutTest {
    /**
     * The free-trial flag is static on BillingHelper, so it is switched back off after each test,
     * whether the test passes or fails.
     */
    @After
    fun resetBilling() = BillingHelper.setFreeTrialAvailableForTest(false)

    /**
     * Each call builds a fresh banner with children carrying the ids the banner looks up, then
     * runs a full measure and layout at exactly 400 by 400 pixels before returning it for the text
     * checks.
     */
    private fun laidOutBanner(): ZmSubscriptionLayout {
        val context = RuntimeEnvironment.getApplication()
        val banner = ZmSubscriptionLayout(context)
        banner.addView(TextView(context).apply { id = R.id.txtSubscription })
        banner.addView(TextView(context).apply { id = R.id.btnSubscription })
        val spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)
        banner.measure(spec, spec)
        banner.layout(0, 0, 400, 400)
        return banner
    }

    @Test
    fun unpaidAccountIsOfferedUpgradeAndTrialOnlyWhenStoreOffersIt() {
        val unpaid = laidOutBanner()
        assertEquals("Upgrade now", unpaid.findViewById<TextView>(R.id.btnSubscription).text.toString())

        // A new banner is built after the flag flips instead of reusing the first one, so each
        // banner is read with the billing state it was created under.
        BillingHelper.setFreeTrialAvailableForTest(true)
        val trial = laidOutBanner()
        assertEquals("Start free trial", trial.findViewById<TextView>(R.id.btnSubscription).text.toString())
        assertEquals(
            "Try the paid plan free for a limited time. Start free trial",
            trial.findViewById<TextView>(R.id.txtSubscription).text.toString()
        )
    }
}
