package com.belrozo.videobox.confapp.meeting

/** The meeting screen's options, as the app that starts the meeting sets them. */
class ConfParams {
    /** The app hides the meeting screen's Leave button. */
    var leaveButtonDisabled: Boolean = false

    /** The app hides the switch-camera button. */
    var switchCameraButtonDisabled: Boolean = false

    fun isLeaveButtonDisabled(): Boolean = leaveButtonDisabled

    fun isSwitchCameraButtonDisabled(): Boolean = switchCameraButtonDisabled
}
