package us.zoom.proguard

/** A common-area phone account the device may switch to (one row of the switch-account page). */
class CAPAccountBean(
    private val userId: String?,
    private val jid: String?,
    private val displayName: String?,
    private val extensionNumber: String?,
    private val inUse: Boolean
) {
    fun getUserId(): String? = userId

    fun getJid(): String? = jid

    fun getDisplayName(): String? = displayName

    fun getExtensionNumber(): String? = extensionNumber

    /** Another device is signed in with this account. */
    fun isInUse(): Boolean = inUse
}
