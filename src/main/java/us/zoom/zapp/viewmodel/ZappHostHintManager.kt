package us.zoom.zapp.viewmodel

import us.zoom.zapp.data.ZappAppInst

/** The hints an instance's apps page gives when an app's host can't be found. */
class ZappHostHintManager private constructor() {

    /** Reminds once of a host that can't be found; reset, it reminds again. */
    class HostNotFoundHintRemindLogic {
        var hasError = false
            private set

        fun resetErrorFlag() {
            hasError = false
        }
    }

    private val hostNotFoundHintRemindLogic = HostNotFoundHintRemindLogic()

    fun getHostNotFoundHintRemindLogic(): HostNotFoundHintRemindLogic = hostNotFoundHintRemindLogic

    companion object {
        private val instances = ZappAppInst.entries.associateWith { ZappHostHintManager() }

        @JvmStatic
        fun getInstance(inst: ZappAppInst): ZappHostHintManager = instances.getValue(inst)
    }
}
