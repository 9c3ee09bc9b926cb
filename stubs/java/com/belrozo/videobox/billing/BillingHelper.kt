// Stand-in for the app's billing host (the store's billing service and the account's purchase
// records are not available here). It answers unpaid: no purchase is known and the store offers no
// free trial. Only a test's own call to setFreeTrialAvailableForTest may say otherwise.
package com.belrozo.videobox.billing

object BillingHelper {
    @Volatile
    private var freeTrialAvailable = false

    /** Whether the store offers this account a free trial; false until the store says so. */
    @JvmStatic
    fun isFreeTrialAvailable(): Boolean = freeTrialAvailable

    /** For tests only: what the store would answer about a free trial. */
    @JvmStatic
    fun setFreeTrialAvailableForTest(available: Boolean) {
        freeTrialAvailable = available
    }

    /** Buys a plan through the store: the store isn't reachable here, so no purchase completes. */
    @JvmStatic
    fun purchase(monthly: Boolean): Boolean = false
}
