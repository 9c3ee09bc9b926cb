package us.zoom.zphone.zpbx.ui.sms

/** A number picked to send a message to, with the name shown for it. */
class PBXMessageContact(val phoneNumber: String?, val displayName: String? = null)
