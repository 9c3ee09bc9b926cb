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

    /** The instance the meeting's disclaimers are answered through: the one the user is in. */
    fun getDisclaimerController(): ConfInst = getConfInst()

    /** The default conference instance: the one the user is in. */
    fun getDefaultInstance(): ConfInst = getConfInst()

    /** The context of the conference the user is in, or null until the engine has it. */
    fun getConfContext(): com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext? =
        com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper.getDefaultConfContext()

    /** One conference instance of the engine. */
    class ConfInst(private val confInstInfo: ConfInstInfo) {

        /** The user's answer to the engine's "recover the meeting?" question: [cancel] when declined. */
        fun userConfirmRecoverMeeting(cancel: Boolean): Boolean =
            nativeUserConfirmRecoverMeeting(confInstInfo.confInstType, cancel)

        private external fun nativeUserConfirmRecoverMeeting(confInstType: Int, cancel: Boolean): Boolean

        /** Turns the meeting's focus mode (only the host sees everyone's video) on or off. */
        fun turnMeetingFocusModeOnOff(on: Boolean): Boolean = nativeTurnMeetingFocusModeOnOff(confInstInfo.confInstType, on)

        private external fun nativeTurnMeetingFocusModeOnOff(confInstType: Int, on: Boolean): Boolean

        /** Tells the engine why the user leaves (the reason's code), before leaving. */
        fun notifyConfLeaveReason(reason: String, isUserAction: Boolean): Boolean =
            nativeNotifyConfLeaveReason(confInstInfo.confInstType, reason, isUserAction)

        /** The guest's answer to the meeting connector's join disclaimer. */
        fun agreeMeetingConnectorGuestJoinDisclaimer(agree: Boolean): Boolean =
            nativeAgreeMeetingConnectorGuestJoinDisclaimer(confInstInfo.confInstType, agree)

        /** The guest's answer to the internal meeting's join disclaimer. */
        fun agreeInternalMMRModeGuestJoinDisclaimer(agree: Boolean): Boolean =
            nativeAgreeInternalMMRModeGuestJoinDisclaimer(confInstInfo.confInstType, agree)

        /** The user's answer to the smart summary's disclaimer. */
        fun agreeSmartSummaryDisclaimer(agree: Boolean): Boolean =
            nativeAgreeSmartSummaryDisclaimer(confInstInfo.confInstType, agree)

        /** The user's answer to the live stream's reminder. */
        fun agreeLiveStreamDisclaimer(agree: Boolean): Boolean =
            nativeAgreeLiveStreamDisclaimer(confInstInfo.confInstType, agree)

        private external fun nativeAgreeLiveStreamDisclaimer(confInstType: Int, agree: Boolean): Boolean
        private external fun nativeAgreeSmartSummaryDisclaimer(confInstType: Int, agree: Boolean): Boolean
        private external fun nativeNotifyConfLeaveReason(confInstType: Int, reason: String, isUserAction: Boolean): Boolean
        private external fun nativeAgreeMeetingConnectorGuestJoinDisclaimer(confInstType: Int, agree: Boolean): Boolean
        private external fun nativeAgreeInternalMMRModeGuestJoinDisclaimer(confInstType: Int, agree: Boolean): Boolean
    }

    companion object {
        private val instance = ConfInstanceManager()

        @JvmStatic
        fun getInstance(): ConfInstanceManager = instance
    }
}
