package us.zoom.proguard

/** Tells an internal extension from a full phone number. */
object PhoneNumberTypeUtils {
    /** Extensions are short plain digit strings (at most 6 digits); full numbers are longer or start with '+'. */
    @JvmStatic
    fun isExtensionNumber(number: String?): Boolean {
        if (number.isNullOrEmpty()) return false
        return number.length <= 6 && number.all { it.isDigit() }
    }
}
