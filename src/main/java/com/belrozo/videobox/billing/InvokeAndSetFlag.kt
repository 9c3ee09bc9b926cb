package com.belrozo.videobox.billing

import us.zoom.proguard.SubscriptionFlags

private class InvokeAndSetFlag(
    private val action: () -> Unit,
    private val flag: Boolean
) : () -> Unit {

    /**
     * Invokes the action and then passes the flag to SubscriptionFlags.
     */
    private fun invokeAndUpdate() {
        // The flag is recorded only after action returns, so if action throws, nothing is
        // recorded.
        action.invoke()
        SubscriptionFlags.record(flag)
    }

    override fun invoke() = invokeAndUpdate()
}
