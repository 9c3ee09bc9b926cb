package us.zoom.zapp.data

import us.zoom.proguard.ZappSdkService

/** Which app instance hosts an app: the meeting's or the phone/chat client's. */
enum class ZappAppInst {
    CONF_INST,
    PT_INST;

    fun sdkService(): ZappSdkService = ZappSdkService.of(this)
}
