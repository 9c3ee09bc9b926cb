package us.zoom.proguard

import android.os.Bundle
import us.zoom.uicommon.activity.ZMActivity

/** Recording and live transcription for the meeting's sheets, through the engine. */
object RecordingHelper {
    @JvmStatic
    fun isLiveTranscriptAllowedForHost(): Boolean = nativeIsLiveTranscriptAllowedForHost()

    @JvmStatic
    fun isLiveTranscriptActive(): Boolean = nativeIsLiveTranscriptActive()

    /** A policy (of that kind) keeps me from recording. */
    @JvmStatic
    fun isRecordingBlocked(kind: Int): Boolean = nativeIsRecordingBlocked(kind)

    @JvmStatic
    fun startRecording(activity: ZMActivity) = nativeStartRecording(false)

    @JvmStatic
    fun startSmartRecording(activity: ZMActivity) = nativeStartRecording(true)

    /** Asks the host to turn on live transcription. */
    @JvmStatic
    fun requestLiveTranscript() = nativeRequestLiveTranscript()

    /** The More sheet's chat entry: opens the meeting's chat. */
    @JvmStatic
    fun startWithArguments(activity: ZMActivity, args: Bundle?) = ChatLauncher.open(activity)

    @JvmStatic
    private external fun nativeIsLiveTranscriptAllowedForHost(): Boolean

    @JvmStatic
    private external fun nativeIsLiveTranscriptActive(): Boolean

    @JvmStatic
    private external fun nativeIsRecordingBlocked(kind: Int): Boolean

    @JvmStatic
    private external fun nativeStartRecording(smart: Boolean)

    @JvmStatic
    private external fun nativeRequestLiveTranscript()
}

/** The state of my ask to the host to record, as the engine reports it (STATE_NONE: I may not ask). */
object RecordStateHelper {
    const val STATE_NONE = 0
    const val STATE_DISABLED = 1

    @JvmStatic
    fun getRecordState(): Int = nativeGetRecordState()

    @JvmStatic
    private external fun nativeGetRecordState(): Int
}
