package com.belrozo.videobox.billing

/** Paths of the billing pages on the service's web site. */
object BillingUrls {
    fun getPurchasePath(): String = "/billing/purchase"
}
