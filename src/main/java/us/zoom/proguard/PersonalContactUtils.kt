package us.zoom.proguard

/** The user's personal contacts (kept by the chat service): whether a number is one of them. */
object PersonalContactUtils {
    @JvmStatic
    fun isPersonalContact(number: String?): Boolean {
        if (number.isNullOrEmpty()) return false
        return ContactsCacheManager.getInstance().getContactByNumber(number) != null
    }
}
