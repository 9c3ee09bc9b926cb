package us.zoom.proguard

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Dialogs that tablets show in place of a full-screen page. */
object DialogFactory {

    /**
     * An empty dialog whose content the fragment sets with setView; its window takes [widthRatio]
     * of the screen's width once shown.
     */
    @JvmStatic
    fun createDialogForTablet(context: Context, widthRatio: Float): Dialog {
        val dialog = AlertDialog.Builder(context).create()
        dialog.setOnShowListener {
            val width = (context.resources.displayMetrics.widthPixels * widthRatio).toInt()
            dialog.window?.setLayout(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return dialog
    }
}
