package us.zoom.proguard

import com.belrozo.videobox.ptapp.PTAppProtos

/** Hears the marketing banners the server answers to a banner request. */
interface MarketingBannerListener {
    fun onMobileMarketingBannerUpdate(response: PTAppProtos.MobileMarketingBannerResponse?)
}
