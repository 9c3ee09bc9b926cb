package us.zoom.proguard

import us.zoom.zapp.data.ZappAppInst

/** The apps service of one instance: the page that hears the engine's common callbacks by default. */
class ZappSdkService private constructor() {
    private var defaultCommonCallbackUI: CommonViewModel? = null

    fun setDefaultCommonCallbackUI(ui: CommonViewModel?) {
        defaultCommonCallbackUI = ui
    }

    companion object {
        private val services = ZappAppInst.entries.associateWith { ZappSdkService() }

        @JvmStatic
        fun of(inst: ZappAppInst): ZappSdkService = services.getValue(inst)
    }
}
