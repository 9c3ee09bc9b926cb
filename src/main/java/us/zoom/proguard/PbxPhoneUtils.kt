package us.zoom.proguard

import android.app.Activity
import android.telephony.PhoneNumberUtils

/** Phone numbers as the phone pages check, show and save them. */
object PbxPhoneUtils {
    /** Calls can't be placed: the account has no phone calling. */
    @JvmStatic
    fun isCallDisabled(): Boolean = !us.zoom.zphone.server.CmmSIPCallManager.getInstance().isCallingSupported()

    /** A dialable number: at least three digits, only digits and phone punctuation. */
    @JvmStatic
    fun isPhoneNumberValid(number: String?): Boolean {
        if (number.isNullOrBlank()) return false
        val digits = number.count { it.isDigit() }
        return digits >= 3 && number.all { it.isDigit() || it in "+-() ." }
    }

    /** The number formatted for showing (E.164 numbers by their country's rules). */
    @JvmStatic
    fun formatPhoneNumber(number: String?): String? {
        if (number.isNullOrEmpty()) return number
        return PhoneNumberUtils.formatNumber(number, java.util.Locale.getDefault().country) ?: number
    }

    @JvmStatic
    fun addToPhoneContacts(activity: Activity?, number: String?, isEdit: Boolean) {
        PhoneActionHelper.addToPhoneContacts(activity, number, isEdit)
    }
}
