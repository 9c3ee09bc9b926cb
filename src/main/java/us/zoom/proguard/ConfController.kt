package us.zoom.proguard

import com.belrozo.videobox.confapp.RecordMgr
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper

/** The conference the user is in, for the meeting's sheets: its state, commands, recording and status. */
class ConfController private constructor() {

    /** Connected while the engine has the conference's context ready. */
    class ConfState {
        fun isConfConnected(): Boolean = ConfInstHolder.get().getConfState().getConfStatus().isConfConnected()
    }

    class ConfInstance(private val confInstType: Int) {
        /** Runs one of the engine's conference commands (178 live transcription on, 179 off). */
        fun handleConfCmd(cmd: Int): Boolean = nativeHandleConfCmd(confInstType, cmd)

        private external fun nativeHandleConfCmd(confInstType: Int, cmd: Int): Boolean
    }

    class ConfContextHolder {
        /** The conference's recording while the engine has the conference. */
        fun getRecordMgr(): RecordMgr? = if (ConfState().isConfConnected()) RecordMgr(confInstType()) else null
    }

    fun getConfState(): ConfState = ConfState()

    fun getConfInstance(confInstType: Int): ConfInstance = ConfInstance(confInstType)

    fun getConfContextHolder(): ConfContextHolder = ConfContextHolder()

    fun getConfStatus(): IDefaultConfStatus? =
        if (ZmVideoMultiInstHelper.getDefaultConfContext() != null) IDefaultConfStatus(confInstType()) else null

    companion object {
        private val instance = ConfController()

        @JvmStatic
        fun getInstance(): ConfController = instance

        private fun confInstType(): Int = ConfAppHub.getConfService().getCurrentConfInstInfo().confInstType
    }
}
