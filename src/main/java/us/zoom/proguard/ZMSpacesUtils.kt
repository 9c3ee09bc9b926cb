package us.zoom.proguard

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

/**
 * Helpers of the room controller: the engine names the texts it wants shown by their string
 * resource names, which are looked up here; work for the UI is moved to the main thread.
 */
object ZMSpacesUtils {
    private const val TAG = "ZMSpacesUtils"
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs [task] now when on the main thread, else posts it there; [name] tags the log line. */
    @JvmStatic
    @JvmOverloads
    fun runOnMainThread(task: Runnable, name: String = "") {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
        } else {
            Logger2.info(TAG, "post to main thread: $name")
            mainHandler.post(task)
        }
    }

    @JvmStatic
    fun getFrontActivity(): ZMActivity? = ZMActivity.getFrontActivity()

    @JvmStatic
    fun getCurrentActivity(): Activity? = ZMActivity.getFrontActivity()

    /** The string resource named [name], or "" when there is none of that name. */
    @JvmStatic
    fun getStringByName(name: String?): String = getActivityStringByName(AppContextHolder.getAppContext(), name)

    @JvmStatic
    fun getFormattedStringByName(name: String?, args: Array<Any?>): String =
        getActivityFormattedStringByName(AppContextHolder.getAppContext(), name, args)

    @JvmStatic
    fun getActivityStringByName(context: Context, name: String?): String {
        val id = stringId(context, name)
        return if (id == 0) "" else context.getString(id)
    }

    @JvmStatic
    fun getActivityFormattedStringByName(context: Context, name: String?, args: Array<Any?>): String {
        val id = stringId(context, name)
        return if (id == 0) "" else context.getString(id, *args)
    }

    private fun stringId(context: Context, name: String?): Int {
        if (name.isNullOrEmpty()) return 0
        return context.resources.getIdentifier(name, "string", context.packageName)
    }

    /** The engine's error code as the error dialog shows it. */
    @JvmStatic
    fun formatErrorCode(errorCode: Int): String =
        AppContextHolder.getAppContext().getString(R.string.zm_zspaces_error_code, errorCode)

    /** Shows [message] with the error code under it on the front activity. */
    @JvmStatic
    fun showErrorMessage(message: String?, errorCode: String?) {
        val activity = getFrontActivity() ?: return
        if (message.isNullOrEmpty()) return
        PrismDialogBuilder(activity)
            .setMessage(if (errorCode.isNullOrEmpty()) message else "$message\n$errorCode")
            .setCancelable(false)
            .setPositiveButton(R.string.zm_btn_ok, null)
            .show()
    }

    /** The name of the asset kind that [flag] marks; [plural] for more than one. */
    @JvmStatic
    fun getAssetName(flag: Int, plural: Boolean): String {
        val context = AppContextHolder.getAppContext()
        val res = when {
            flag and ASSET_WHITEBOARD != 0 -> if (plural) R.string.zm_zspaces_asset_whiteboards else R.string.zm_zspaces_asset_whiteboard
            else -> if (plural) R.string.zm_zspaces_asset_items else R.string.zm_zspaces_asset_item
        }
        return context.getString(res)
    }

    /** "[amount] whiteboard(s)" when only whiteboards failed, else "[amount] item(s)". */
    @JvmStatic
    fun getAssetsDescription(amount: Int, flag: Int): String {
        val kind = if (flag == ASSET_WHITEBOARD) getAssetName(flag, amount != 1) else getAssetName(0, amount != 1)
        return "$amount $kind"
    }

    private const val ASSET_WHITEBOARD = 1
}
