/*
 * Drives the app from sign-in to the Meetings tab, taps the billing banner's upgrade button and
 * then "Upgrade now", and fetches the purchase web fragment by its class-name tag. An extension
 * helper posts a JSON message to the fragment's JS client as the page would. It then idles the
 * main looper and decodes the last script the web view evaluated to read the app's reply. The
 * tests check the loaded URL, headers and title, the free-trial notification, and a failed
 * purchase's event string and toast. They also check that unknown messages are declined and that
 * back closes the page.
 */
package com.belrozo.videobox.billing.webview

import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.view.meetinglist.banner.ZmMeetingListBillingBanner
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppStarter
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.SubscriptionFlags
import us.zoom.videomeetings.R
import java.time.Duration

/** The plans' Upgrade opens the web purchase page: it loads the purchase URL and answers the page's messages. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionPurchasePageTest {
    @Before
    fun freeComposeFrames() = AppStarter.freeComposeFrames()

    private fun openPage(): Pair<AppStarter, SubscriptionPurchaseWebviewFragment> {
        val app = AppStarter()
        app.launch()
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in,click:Not now,click:Meetings")
        // Gives the Meetings tab 500 ms of looper time before the banner lookup. find returns null
        // when no banner is in the window, and the !! then fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        AppStarter.find(app.current().window.decorView, ZmMeetingListBillingBanner::class.java)!!
            .findViewById<View>(R.id.zm_billing_banner_upgrade_btn).performClick()
        // Lets the banner's click take effect before the "Upgrade now" action looks for its
        // button.
        app.settle()
        app.act("click:Upgrade now")
        // Casting to a non-null type throws when no fragment carries the tag, so a page that never
        // opened fails here.
        val page = (app.current() as FragmentActivity).supportFragmentManager
            .findFragmentByTag(SubscriptionPurchaseWebviewFragment::class.java.name) as SubscriptionPurchaseWebviewFragment
        return app to page
    }

    /** The page's JS sends a message; returns what the app posted back last, decoded ({"notification": ...}). */
    private fun SubscriptionPurchaseWebviewFragment.send(message: String): JSONObject? {
        logic.getJsClient()!!.postMessage(message)
        shadowOf(Looper.getMainLooper()).idle()
        // Returns null while the web view has evaluated no script. Because only the last script is
        // kept, a message that gets no reply returns the previous reply again.
        val js = shadowOf(logic.safeWebView).lastEvaluatedJavascript ?: return null
        // Expects a script of the form zmNativeReceive({...}) whose "body" is Base64 (NO_WRAP)
        // JSON. The decoded object's "result" is what callers see.
        val body = JSONObject(js.substringAfter("zmNativeReceive(").removeSuffix(")")).getString("body")
        return JSONObject(String(Base64.decode(body, Base64.NO_WRAP))).getJSONObject("result")
    }

    @Test
    fun upgradeOpensPurchasePageWithPlanInfo() {
        val (_, page) = openPage()
        val web = shadowOf(page.logic.safeWebView)
        assertTrue(web.lastLoadedUrl.endsWith("/billing/purchase"))
        assertEquals("android", web.lastAdditionalHttpHeaders["deviceOs"])
        // The zak header is sent but empty for this demo sign-in.
        assertEquals("", web.lastAdditionalHttpHeaders["zak"])
        assertEquals("Plans", AppStarter.find(page.requireView(), ZMPrismDefaultTopBar::class.java)!!
            .findViewById<TextView>(R.id.zm_top_bar_title).text.toString())

        // The billing host knows no purchase and offers no trial.
        val trial = page.send("""{"functionName":"event_planMessagingScreenDisplayed"}""")!!
        assertEquals("freeTrialStatusUpdated", trial.getString("notification"))
        assertFalse(trial.getJSONObject("params").getBoolean("canFreeTrial"))
    }

    @Test
    fun purchaseFailsWithErrorAndPageIsToldItEnded() {
        val (app, page) = openPage()
        // The eventContext "abc" given here is the fourth word of the event string checked below:
        // "139 no_free_trail webview abc 404".
        page.send("""{"functionName":"event_pageVersion","params":{"eventContext":"abc"}}""")
        page.send("""{"functionName":"event_annualPlanSelected"}""")
        // The tap is answered with purchaseFinished even though the purchase fails. The failure
        // shows as the 404 in the event and the error toast.
        val finished = page.send("""{"functionName":"purchaseButtonTapped"}""")!!
        assertEquals("purchaseFinished", finished.getString("notification"))
        assertEquals("139 no_free_trail webview abc 404", SubscriptionFlags.lastEvent)
        assertEquals(app.current().getString(R.string.zm_subscription_error_message_287238), ShadowToast.getTextOfLatestToast())

        // Messages the purchase logic doesn't know go on to the bridge; back closes the page.
        assertFalse(page.logic.getJsClient()!!.dispatch("""{"functionName":"unknownCall"}"""))
        assertFalse(page.logic.getJsClient()!!.dispatch("not json"))
        // onbackpressed reports the back as handled. The fragment is removed only after the looper
        // runs, hence the idle before the tag lookup.
        assertTrue(page.logic.onbackpressed())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull((app.current() as FragmentActivity).supportFragmentManager
            .findFragmentByTag(SubscriptionPurchaseWebviewFragment::class.java.name))
    }
}
