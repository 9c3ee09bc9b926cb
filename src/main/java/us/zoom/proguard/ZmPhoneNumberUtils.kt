package us.zoom.proguard

import android.telephony.PhoneNumberUtils
import java.util.Locale

/** Phone numbers as the phone pages show and send them. */
object ZmPhoneNumberUtils {
    /** The number formatted for the device's country, or as given when it can't be formatted. */
    @JvmStatic
    fun formatNumber(number: String?): String? {
        if (number.isNullOrEmpty()) return number
        return PhoneNumberUtils.formatNumber(number, Locale.getDefault().country) ?: number
    }

    /** The number with only its dialable characters (digits, '+', '*', '#'). */
    @JvmStatic
    fun normalizeNumber(number: String): String = PhoneNumberUtils.normalizeNumber(number)
}
