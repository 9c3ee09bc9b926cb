package us.zoom.proguard

/** Posted when a number is sent for verification: its request, number and ISO country code. */
data class PhoneNumberInfoEvent(val requestId: String?, val phoneNumber: String?, val isoCode: String?)
