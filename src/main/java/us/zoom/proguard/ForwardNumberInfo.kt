package us.zoom.proguard

/**
 * The number a call-handling rule forwards to: the international number, its calling code, the
 * user's description, and the country's ISO code and name once known. displayNumber is what the
 * settings page shows; a number just typed shows as it is.
 */
data class ForwardNumberInfo(
    var phoneNumber: String?,
    var countryCode: String?,
    var description: String?,
    var isoCode: String?,
    var countryName: String?,
) {
    var displayNumber: String? = phoneNumber
}
