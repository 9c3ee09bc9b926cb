package us.zoom.proguard

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface

/** Shows a plain message dialog (title, message, OK) on an activity. */
object DialogHelper {

    @JvmStatic
    @JvmOverloads
    fun show(activity: Activity, title: String?, message: String?, onOk: DialogInterface.OnClickListener? = null) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, onOk)
            .show()
    }
}
