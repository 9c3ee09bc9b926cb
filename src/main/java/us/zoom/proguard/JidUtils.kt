package us.zoom.proguard

/** Chat addresses (jids) of the form user@domain/resource. */
object JidUtils {
    /** The user part of a jid (before '@'), or null for a null or empty jid. */
    @JvmStatic
    fun getUserId(jid: String?): String? {
        if (jid.isNullOrEmpty()) {
            return null
        }
        val at = jid.indexOf('@')
        return if (at < 0) jid else jid.substring(0, at)
    }
}
