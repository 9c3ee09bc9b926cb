package us.zoom.proguard

import us.zoom.business.utils.ZmPhoneUtils
import java.util.Locale

/** Phone numbers in the forms the phone engine matches them in. */
object PhoneNumberHelper {
    /** The number in E.164 form, read in the device's country; as given when it can't be. */
    @JvmStatic
    fun formatPhoneNumberAsE164(number: String): String =
        ZmPhoneUtils.formatPhoneNumberAsE164(number, Locale.getDefault().country, number)
}
