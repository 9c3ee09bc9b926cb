package us.zoom.zphone.zpbx.ui.phonetab

/**
 * Kinds of top banner on the phone tab. There is a single value at present.
 */
enum class PhoneTabTopBannerType {
    //The SMS is in the global navigation bar
    SmsIsInGlobalNavBar,
}
