package us.zoom.proguard

/** Posted when the user has typed the verification code received for a number (by text or call: [verifyCodeType]). */
data class VerifyCodeEvent(val verifyCode: String, val verifyCodeType: Int)
