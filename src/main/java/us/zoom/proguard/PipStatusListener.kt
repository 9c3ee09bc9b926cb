package us.zoom.proguard

/** Hears the meeting's changes of my audio and video that the picture-in-picture window shows. */
interface PipStatusListener {
    fun onMyVideoStatusChanged()
    fun onAudioOn()
    fun onVideoOn()
    fun onAudioOff()
    fun onVideoOff()
}
