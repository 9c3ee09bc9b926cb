package com.belrozo.videobox.conference.jni.confinst

/** The default conference's running status, as the engine keeps it: how long the meeting has gone on. */
class IDefaultConfStatus(private val confInstType: Int) {
    fun getMeetingElapsedTimeInSecs(): Long = nativeGetMeetingElapsedTimeInSecs(confInstType)

    fun hasHostinMeeting(): Boolean = nativeHasHostinMeeting(confInstType)

    /** 1 while live transcription is on. */
    fun getLiveTranscriptionStatus(): Int = nativeGetLiveTranscriptionStatus(confInstType)

    fun isSmartRecordingEnabled(): Boolean = nativeIsSmartRecordingEnabled(confInstType)

    fun isSmartRecordingEntranceEnabled(): Boolean = nativeIsSmartRecordingEntranceEnabled(confInstType)

    private external fun nativeHasHostinMeeting(confInstType: Int): Boolean
    private external fun nativeGetLiveTranscriptionStatus(confInstType: Int): Int
    private external fun nativeIsSmartRecordingEnabled(confInstType: Int): Boolean
    private external fun nativeIsSmartRecordingEntranceEnabled(confInstType: Int): Boolean

    private external fun nativeGetMeetingElapsedTimeInSecs(confInstType: Int): Long
}
