package us.zoom.proguard

import us.zoom.zphone.zpbx.server.ISIPLineMgrEventSinkUI

/** Registers listeners of the phone lines' events (registration results) with the engine's line sink. */
class SipLineMgrHelper private constructor() {
    companion object {
        private val INSTANCE = SipLineMgrHelper()

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    fun addListener(listener: ISIPLineMgrEventSinkUI.LineEventListener) {
        ISIPLineMgrEventSinkUI.getInstance().addListener(listener)
    }

    fun removeListener(listener: ISIPLineMgrEventSinkUI.LineEventListener) {
        ISIPLineMgrEventSinkUI.getInstance().removeListener(listener)
    }
}
