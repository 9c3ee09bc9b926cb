package cn.priridex.BVUltra.constant

/** This build's switches for optional features of App 1. */
class CustomController {
    companion object {
        /** Show the service agreement and privacy policy dialog on the first start. */
        val firstDialog: Boolean = true
        val versionUpdate: Boolean = true
        val changePassword: Boolean = true
        val forgetPassword: Boolean = true
        val serviceModeEditable: Boolean = true
        val emailSharing: Boolean = true
        val smsSharing: Boolean = true
        val weChatSharing: Boolean = false
        val hotLineService: Boolean = false
        val onlineService: Boolean = false
        val hotLineNumber: String = ""
        /** Sign-in modes offered: ACCOUNT is the password sign-in. */
        val loginModeList: List<String> = listOf("ACCOUNT")
    }
}
