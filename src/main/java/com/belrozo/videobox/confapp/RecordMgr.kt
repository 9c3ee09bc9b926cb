package com.belrozo.videobox.confapp

/** The conference's cloud recording (CMR) as the engine reports it for me. */
class RecordMgr(private val confInstType: Int) {
    fun canStartCMR(): Boolean = nativeCanStartCMR(confInstType)

    fun canControlCMR(): Boolean = nativeCanControlCMR(confInstType)

    fun isRecordingInProgress(): Boolean = nativeIsRecordingInProgress(confInstType)

    fun isCMRPaused(): Boolean = nativeIsCMRPaused(confInstType)

    /** My recording indicator may show (the recording is mine to see). */
    fun isMyRecordIndicatorAvailable(): Boolean = nativeIsMyRecordIndicatorAvailable(confInstType)

    private external fun nativeCanStartCMR(confInstType: Int): Boolean
    private external fun nativeCanControlCMR(confInstType: Int): Boolean
    private external fun nativeIsRecordingInProgress(confInstType: Int): Boolean
    private external fun nativeIsCMRPaused(confInstType: Int): Boolean
    private external fun nativeIsMyRecordIndicatorAvailable(confInstType: Int): Boolean
}
