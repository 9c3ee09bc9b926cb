/*
 * Refreshes the billing banner already stored in the shared state, but only while the visibility
 * flag is true.
 */
package us.zoom.premeeting.page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import us.zoom.proguard.ZmViewHolder

/**
 * 在需要显示时刷新账单横幅。
 */
internal suspend fun refreshBillingBanner(
    shouldShowBillingBanner: State<Boolean>,
    billingBannerWrapper: MutableState<ZmViewHolder?>,
) {
    if (!shouldShowBillingBanner.value) {
        return
    }
    val bannerHolder = billingBannerWrapper.value
    // If loading produced no banner, the flag being true does nothing.
    if (bannerHolder != null) {
        bannerHolder.refresh()
    }
}
