package us.zoom.proguard

/** The engine's answer to a phone line's registration: whether the line is registered, and its code. */
data class SipRegisterResult(val isRegistered: Boolean, val respCode: Int = 0)
