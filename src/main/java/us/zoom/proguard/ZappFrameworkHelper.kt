package us.zoom.proguard

import us.zoom.core.model.ZmMainboardType
import us.zoom.zapp.jni.common.CommonZapp

/** The apps framework of the process: its common apps service once the framework is started for a mainboard. */
class ZappFrameworkHelper private constructor() {
    private var commonZapp: CommonZapp? = null
    private var mainboardType: ZmMainboardType? = null

    fun initFramework(type: ZmMainboardType) {
        if (commonZapp == null) {
            mainboardType = type
            commonZapp = CommonZapp()
        }
    }

    fun getCommonZapp(): CommonZapp? = commonZapp

    companion object {
        private val instance = ZappFrameworkHelper()

        @JvmStatic
        fun getInstance(): ZappFrameworkHelper = instance
    }
}
