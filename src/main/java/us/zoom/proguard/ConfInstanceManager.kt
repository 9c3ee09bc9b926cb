package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/**
 * The meeting's conference instances as the engine runs them: [getConfInst] is the one the user is
 * in now, through which the meeting's dialogs give the engine the user's answers.
 */
class ConfInstanceManager private constructor() {

    fun getConfInst(): ConfInst = ConfInst(ZmMeetingSDKMgr.service().getCurrentConfInstInfo())

    /** The type of the conference instance the user is in now. */
    fun getConfInstType(): Int = ZmMeetingSDKMgr.service().getCurrentConfInstInfo().confInstType

    fun getCurrentInstType(): Int = getConfInstType()

    /** The default conference instance: the one the user is in. */
    fun getDefaultInstance(): ConfInst = getConfInst()

    /** One conference instance of the engine. */
    class ConfInst(private val confInstInfo: ConfInstInfo) {

        /** The user's answer to the engine's "recover the meeting?" question: [cancel] when declined. */
        fun userConfirmRecoverMeeting(cancel: Boolean): Boolean =
            nativeUserConfirmRecoverMeeting(confInstInfo.confInstType, cancel)

        private external fun nativeUserConfirmRecoverMeeting(confInstType: Int, cancel: Boolean): Boolean

        /** Turns the meeting's focus mode (only the host sees everyone's video) on or off. */
        fun turnMeetingFocusModeOnOff(on: Boolean): Boolean = nativeTurnMeetingFocusModeOnOff(confInstInfo.confInstType, on)

        private external fun nativeTurnMeetingFocusModeOnOff(confInstType: Int, on: Boolean): Boolean
    }

    companion object {
        private val instance = ConfInstanceManager()

        @JvmStatic
        fun getInstance(): ConfInstanceManager = instance
    }
}
