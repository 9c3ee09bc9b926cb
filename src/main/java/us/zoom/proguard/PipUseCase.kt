package us.zoom.proguard

/** What the picture-in-picture window's buttons ask of the meeting: my audio and my video. */
interface PipUseCase {
    fun muteAudio()
    fun unmuteAudio()
    fun startVideo()
    fun stopVideo()
}
