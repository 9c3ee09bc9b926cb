package com.belrozo.videobox.confapp.meeting.confhelper

import us.zoom.proguard.ConfAppHub

/** The conference the user is in: its meeting modes (proctoring, the enhanced multi-share), as the engine keeps them. */
class ZmConfMultiInstHelper private constructor() {

    /** Turns the proctoring (enhanced multi-share) mode on or off, with its share count. */
    fun setProctoringModeContext(on: Boolean, shareCount: Int): Boolean =
        nativeSetProctoringModeContext(ConfAppHub.getConfService().getCurrentConfInstInfo().confInstType, on, shareCount)

    /** The conference is connected (the join has finished). */
    fun isConfConnected(): Boolean = nativeIsConfConnected(ConfAppHub.getConfService().getCurrentConfInstInfo().confInstType)

    /** The meeting offers Q&A to me, so its button shows. */
    fun isQABtnNeedShow(): Boolean = nativeIsQABtnNeedShow(ConfAppHub.getConfService().getCurrentConfInstInfo().confInstType)

    private external fun nativeIsConfConnected(confInstType: Int): Boolean
    private external fun nativeIsQABtnNeedShow(confInstType: Int): Boolean
    private external fun nativeSetProctoringModeContext(confInstType: Int, on: Boolean, shareCount: Int): Boolean

    companion object {
        private val instance = ZmConfMultiInstHelper()

        @JvmStatic
        fun getInstance(): ZmConfMultiInstHelper = instance
    }
}
