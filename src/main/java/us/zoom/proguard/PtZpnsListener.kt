package us.zoom.proguard

/** Listener of the push channel's native sink (PTZpnsSink). */
interface PtZpnsListener : ZpnsListener {
    /** A clinical note's file changed state on the server. */
    fun onPushNotifyClinicalNoteEvent(noteName: String?, noteFileStatus: Int)
}
