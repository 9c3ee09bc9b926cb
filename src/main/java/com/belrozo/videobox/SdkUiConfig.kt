package com.belrozo.videobox

/** How the meeting UI is hosted: this client shows its own meeting screen (no SDK host with a UI of its own). */
object SdkUiConfig {
    fun isSDKCustomizeUIMode(): Boolean = false
}
