package com.belrozo.videobox.billing

import us.zoom.libtools.storage.PreferenceUtil

/**
 * The billing facts the home page reads: whether the store offers a free trial (the billing host's
 * answer), and the upgrade banner's close state: a closed banner stays away for the reappear
 * interval the marketing notice gives (for good when none is given).
 */
object BillingUtils {
    private const val KEY_BANNER_CLOSED = "zm_billing_banner_closed"
    private const val KEY_BANNER_CLOSED_TIME = "zm_billing_banner_closed_time"
    private const val KEY_BANNER_REAPPEAR_INTERVAL = "zm_billing_banner_reappear_interval"

    @JvmStatic
    fun isFreeTrialAvailable(): Boolean = BillingHelper.isFreeTrialAvailable()

    @JvmStatic
    fun setBannerReappearInterval(intervalMs: Long?) {
        PreferenceUtil.saveLongValue(KEY_BANNER_REAPPEAR_INTERVAL, intervalMs ?: 0L)
    }

    @JvmStatic
    fun setBannerClosed(closed: Boolean) {
        PreferenceUtil.saveBooleanValue(KEY_BANNER_CLOSED, closed)
    }

    @JvmStatic
    fun setBannerClosedTime(time: Long) {
        PreferenceUtil.saveLongValue(KEY_BANNER_CLOSED_TIME, time)
    }

    /** The banner shows unless the user closed it and its reappear interval hasn't passed. */
    @JvmStatic
    fun shouldShowBanner(now: Long = System.currentTimeMillis()): Boolean {
        if (!PreferenceUtil.readBooleanValue(KEY_BANNER_CLOSED, false)) {
            return true
        }
        val interval = PreferenceUtil.readLongValue(KEY_BANNER_REAPPEAR_INTERVAL, 0L)
        return interval > 0 && now - PreferenceUtil.readLongValue(KEY_BANNER_CLOSED_TIME, 0L) >= interval
    }
}
