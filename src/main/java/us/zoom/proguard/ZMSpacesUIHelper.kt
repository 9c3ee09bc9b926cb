package us.zoom.proguard

import android.widget.Toast
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.uicommon.fragment.WaitingDialog
import us.zoom.videomeetings.R

/**
 * What the room controller shows on the front activity: the waiting dialog, toasts and the result
 * of a meeting action. Before a meeting (inPT) and in one it is shown the same way.
 */
object ZMSpacesUIHelper {
    private const val WAITING_TAG = "ZMSpacesWaitingDialog"

    /** Shows the waiting dialog with the string resource named [message]. */
    @JvmStatic
    fun showWaitingUI(inPT: Boolean, message: String?) {
        ZMSpacesUtils.runOnMainThread({
            val activity = ZMSpacesUtils.getFrontActivity() ?: return@runOnMainThread
            val fm = activity.supportFragmentManager
            if (fm.isStateSaved || fm.findFragmentByTag(WAITING_TAG) != null) return@runOnMainThread
            WaitingDialog.newInstance(ZMSpacesUtils.getStringByName(message)).show(fm, WAITING_TAG)
        }, "showWaitingUI")
    }

    @JvmStatic
    fun hideWaitingUI(inPT: Boolean) {
        ZMSpacesUtils.runOnMainThread({
            val activity = ZMSpacesUtils.getFrontActivity() ?: return@runOnMainThread
            (activity.supportFragmentManager.findFragmentByTag(WAITING_TAG) as? WaitingDialog)?.dismissAllowingStateLoss()
        }, "hideWaitingUI")
    }

    /**
     * Shows the toast the engine sends as a SpaceToast message: its custom text, or the string
     * resource it names (formatted with its argument when it has one).
     */
    @JvmStatic
    fun showToast(inPT: Boolean, pbToast: ByteArray?) {
        if (pbToast == null) return
        val toast = try {
            us.zoom.zspaces.protos.ZSpacesProtos.SpaceToast.parseFrom(pbToast)
        } catch (e: Exception) {
            Logger2.error("ZMSpacesUIHelper", "bad toast")
            return
        }
        val message = when {
            toast.isCustomMsg -> toast.customMsg
            toast.isUseArgMsg -> ZMSpacesUtils.getFormattedStringByName(toast.msgResId, arrayOf(toast.argMsg))
            else -> ZMSpacesUtils.getStringByName(toast.msgResId)
        }
        ZMSpacesUtils.runOnMainThread({
            if (message.isNotEmpty()) {
                Toast.makeText(AppContextHolder.getAppContext(), message, Toast.LENGTH_SHORT).show()
            }
        }, "showToast")
    }

    /**
     * Shows the result of a meeting action that the engine sends as a MeetingActionResultAlert
     * message: a toast, or a dialog with the title and the message (custom or named by resource)
     * and, for other errors, the error code.
     */
    @JvmStatic
    fun showMeetingActionResultAlert(inPT: Boolean, pbAlertMessage: ByteArray?) {
        if (pbAlertMessage == null) return
        val alert = try {
            us.zoom.zspaces.protos.ZSpacesProtos.MeetingActionResultAlert.parseFrom(pbAlertMessage)
        } catch (e: Exception) {
            Logger2.error("ZMSpacesUIHelper", "bad meeting action result alert")
            return
        }
        val message = if (alert.isCustomMsg) alert.customMsg else ZMSpacesUtils.getStringByName(alert.msgResId)
        ZMSpacesUtils.runOnMainThread({
            if (alert.isShowToast) {
                if (message.isNotEmpty()) {
                    Toast.makeText(AppContextHolder.getAppContext(), message, Toast.LENGTH_SHORT).show()
                }
                return@runOnMainThread
            }
            val activity = ZMSpacesUtils.getFrontActivity() ?: return@runOnMainThread
            val body = if (alert.isOtherError) message + "\n" + ZMSpacesUtils.formatErrorCode(alert.errorCode) else message
            PrismDialogBuilder(activity)
                .setTitle(ZMSpacesUtils.getStringByName(alert.titleResId))
                .setMessage(body)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .show()
        }, "showMeetingActionResultAlert")
    }
}
