package us.zoom.proguard

import android.view.View
import com.belrozo.videobox.ptapp.ZmPTApp
import us.zoom.component.sdk.commonsdk.jni.foundation.ZmFoundationNative

/** The clinical notes page's meeting: starts or joins it, and holds the page's listener and web layout. */
object MeetingCallHelper {
    private var listener: MeetingCallback? = null
    private var attachedView: View? = null

    @JvmStatic
    fun setListener(listener: MeetingCallback?) {
        this.listener = listener
    }

    /** The page's web layout is in the page. */
    @JvmStatic
    fun attachView(view: View) {
        attachedView = view
    }

    @JvmStatic
    fun detachView(view: View) {
        if (attachedView === view) attachedView = null
    }

    /** Starts an instant meeting. */
    @JvmStatic
    fun startMeeting() {
        ZmPTApp.getInstance().confApp.startInstantMeeting()
    }

    /** Joins the meeting of the link [url]. */
    @JvmStatic
    fun joinMeeting(url: String) {
        ZmFoundationNative().joinMeetingByURL(url, false)
    }

    @JvmStatic
    fun reset() {
        attachedView = null
    }

    @JvmStatic
    fun release() {
        listener = null
        attachedView = null
    }
}
