package us.zoom.proguard

/** A call the fax list asks its page to place: result 0 when it may be placed, the number, name and location. */
class FaxCallRequest(
    private val result: Int,
    private val phoneNumber: String?,
    private val displayName: String?,
    private val peerLocation: String?,
) {
    fun getResult(): Int = result
    fun getPhoneNumber(): String? = phoneNumber
    fun getDisplayName(): String? = displayName
    fun getPeerLocation(): String? = peerLocation
}
