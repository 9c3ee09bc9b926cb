package us.zoom.proguard

/** Small helpers the phone screens share. */
object FeatureFlags {
    /** The string, or "" for null. */
    @JvmStatic
    fun safeString(value: String?): String = value ?: ""

    /** The phone's call history is shown: the account has phone calling. */
    @JvmStatic
    val isPBXHistoryEnabled: Boolean
        get() = us.zoom.zphone.server.CmmSIPCallManager.getInstance().isCallingSupported()

    /** A phone number as shown in the device's region's format; the number as given when it cannot be formatted. */
    @JvmStatic
    fun formatDisplay(number: String?): String? {
        if (number.isNullOrEmpty()) return number
        return android.telephony.PhoneNumberUtils.formatNumber(number, java.util.Locale.getDefault().country) ?: number
    }

    /** The chat lists' filter menus and their extra message types come with server flags the engine stand-in never sets. */
    val isFilterEnabled: Boolean
        get() = false

    val isCustomMessageTypesEnabled: Boolean
        get() = false

    /** Calls are off: the account has no phone calling. */
    @JvmStatic
    fun isCallDisabled(): Boolean = !us.zoom.zphone.server.CmmSIPCallManager.getInstance().isCallingSupported()

    /** A phone number in E.164 form (see [PhoneNumberHelper]). */
    @JvmStatic
    fun formatPhoneNumberAsE164(number: String): String = PhoneNumberHelper.formatPhoneNumberAsE164(number)

    /** Phone calls are restricted for the account: it has no phone calling. */
    @JvmStatic
    fun isPhoneCallRestricted(): Boolean = isCallDisabled()
}
