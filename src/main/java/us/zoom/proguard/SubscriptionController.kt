package us.zoom.proguard

import android.content.Context
import com.belrozo.videobox.billing.BillingHelper
import us.zoom.videomeetings.R

/** A purchase page's link to the store (the app's billing host) while the page is open. */
class SubscriptionController(private val context: Context) {
    private var released = false

    /** Buys the plan; null when bought, else the message to show. */
    fun purchase(monthly: Boolean): String? =
        if (!released && BillingHelper.purchase(monthly)) null
        else context.getString(R.string.zm_subscription_error_message_287238)

    /** The page has closed: no purchase starts through this controller any more. */
    fun release() {
        released = true
    }
}
