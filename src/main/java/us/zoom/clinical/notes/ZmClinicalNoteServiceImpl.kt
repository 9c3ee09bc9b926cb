/*
 * Holds a single listener: registering stores it and subscribes this service to PTZpnsSink, and
 * unregistering clears it and unsubscribes. Each incoming push event is forwarded to the current
 * listener, if there is one.
 */
package us.zoom.clinical.notes

import com.belrozo.videobox.zpns.jni.PTZpnsSink
import us.zoom.module.api.clinicalnotes.IZClinicalNoteService
import us.zoom.proguard.PtZpnsListener

/** The clinical notes module's service: hands the push channel's note events to the notes page that listens. */
class ZmClinicalNoteServiceImpl : IZClinicalNoteService, PtZpnsListener {

    interface ZPNSListener {
        fun onPushNotifyClinicalNoteEvent(note_name: String, file_status: Int)
    }

    private var listener: ZPNSListener? = null

    fun registerZPNSListener(listener: ZPNSListener) {
        // A later register replaces the earlier listener.
        this.listener = listener
        PTZpnsSink.addIPtZpnsListener(this)
    }

    fun unregisterZPNSListener() {
        listener = null
        PTZpnsSink.removeIPtZpnsListener(this)
    }

    override fun onPushNotifyClinicalNoteEvent(noteName: String?, noteFileStatus: Int) {
        // A null note name reaches the listener as an empty string.
        listener?.onPushNotifyClinicalNoteEvent(noteName ?: "", noteFileStatus)
    }
}
