package us.zoom.proguard

import com.belrozo.videobox.ptapp.PTAppProtos.UnifyWebViewActionProto

/**
 * Runs an action a phone web page (unified web view) asks of the app through the engine. The
 * action message carries no action the phone module knows yet, so none is run: the page is told
 * that it wasn't handled.
 */
object PhoneActionUtils {
    private const val TAG = "PhoneActionUtils"

    @JvmStatic
    fun handleAction(action: UnifyWebViewActionProto?, jsCallId: String): Boolean {
        if (action == null) {
            Logger2.w(TAG, "handleAction: no action, jsCallId:$jsCallId")
            return false
        }
        Logger2.i(TAG, "handleAction: unknown action, jsCallId:$jsCallId")
        return false
    }
}
