package us.zoom.proguard

import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.protos.ZappProtos

/** The apps service of one instance: the page that hears the engine's common callbacks by default. */
class ZappSdkService private constructor() {
    private var defaultCommonCallbackUI: CommonViewModel? = null

    fun setDefaultCommonCallbackUI(ui: CommonViewModel?) {
        defaultCommonCallbackUI = ui
    }

    /** An app to open, as the engine gives it, goes to the page that hears the common callbacks. */
    fun onZappContextChanged(zappContext: ZappProtos.ZappContext) {
        defaultCommonCallbackUI?.onZappContextChanged(zappContext)
    }

    companion object {
        private val services = ZappAppInst.entries.associateWith { ZappSdkService() }

        @JvmStatic
        fun of(inst: ZappAppInst): ZappSdkService = services.getValue(inst)
    }
}
