package us.zoom.proguard

import android.os.Handler
import android.os.Looper

/** Runs a notification reply's send on the main thread, where the messenger is called from. */
class ReplyPreparer {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun prepare(msgBean: NotificationMsgBean, onReady: () -> Unit) {
        Logger2.d(TAG, "[prepare] session=" + msgBean.sessionId)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onReady()
        } else {
            mainHandler.post(onReady)
        }
    }

    private companion object {
        const val TAG = "ReplyPreparer"
    }
}
