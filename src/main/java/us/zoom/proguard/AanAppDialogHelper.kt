package us.zoom.proguard

import android.app.Activity
import com.galsalin.aanrtms.ui.ZmAanNoticeBottomDialog
import us.zoom.videomeetings.R
import android.content.Context

/** Shows an app's notice: the request to send for my app, or the request the host gets. */
object AanAppDialogHelper {
    fun show(activity: Activity, model: AanController, payload: Any) {
        when (payload) {
            is RtmsConfirmInfo -> ZmAanNoticeBottomDialog.show(activity, AanNoticeType.SendRequest(payload))
            is RtmsToastRequest -> ZmAanNoticeBottomDialog.show(activity, AanNoticeType.ReceiveResp(payload))
        }
    }
}

/** The RTMS error toasts' texts by type (3: the apps need the host's approval). */
object AanToastMessages {
    fun getMessage(context: Context, messageType: Int, messageArg: Any?): String? = when (messageType) {
        3 -> context.getString(R.string.zm_aan_rtms_toast_need_approval_951407)
        else -> context.getString(R.string.zm_aan_rtms_toast_error_951407)
    }
}
