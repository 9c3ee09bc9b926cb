/*
 * Creates a billing banner through the meeting service's menu helper, stores it in the shared
 * state, and initializes it only when one was actually created.
 */
package us.zoom.premeeting.page

import android.content.Context
import androidx.compose.runtime.MutableState
import us.zoom.proguard.MeetingServiceHolder
import us.zoom.proguard.ZmViewHolder

/**
 * 在可用时加载账单横幅。
 */
internal suspend fun loadBillingBanner(
    context: Context,
    billingBannerWrapper: MutableState<ZmViewHolder?>,
) {
    val createdBanner = MeetingServiceHolder.instance.getMenuHelper()?.createBillingBanner(context)
    billingBannerWrapper.value = createdBanner
    // A missing helper or banner writes null, clearing any earlier banner and skipping initialize.
    val banner = billingBannerWrapper.value ?: return
    banner.initialize()
}
