package com.belrozo.videobox.conference.jni.confinst

/** The default conference's running status, as the engine keeps it: how long the meeting has gone on. */
class IDefaultConfStatus(private val confInstType: Int) {
    fun getMeetingElapsedTimeInSecs(): Long = nativeGetMeetingElapsedTimeInSecs(confInstType)

    private external fun nativeGetMeetingElapsedTimeInSecs(confInstType: Int): Long
}
