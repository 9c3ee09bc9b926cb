package us.zoom.proguard

/** The conference's kind, as the conference engine reports it. */
object ConfStatusApi {

    /** Whether the instance records a face-to-face conversation (voice recorder) rather than a meeting. */
    fun isVoiceRecorderConf(confInstType: Int): Boolean = nativeIsVoiceRecorderConf(confInstType)

    @JvmStatic
    private external fun nativeIsVoiceRecorderConf(confInstType: Int): Boolean
}
