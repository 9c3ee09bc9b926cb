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

    /**
     * A dialog's title row: [title] in the title style, after [icon] when one is given; null without
     * a context.
     */
    @JvmStatic
    fun createDialog(context: Context?, icon: android.graphics.drawable.Drawable?, title: CharSequence?): android.view.View? {
        context ?: return null
        return android.widget.TextView(context).apply {
            text = title
            setTextAppearance(android.R.style.TextAppearance_Material_DialogWindowTitle)
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding / 2)
        }
    }

    /**
     * A confirmation: [title] and [message] with a positive and a negative button; [onPositive] hears the
     * positive one, [onNegative] the negative one. Nothing shows without an activity.
     */
    @JvmStatic
    fun show(
        activity: android.app.Activity?,
        title: String?,
        message: String?,
        positiveRes: Int,
        negativeRes: Int,
        cancelable: Boolean,
        onPositive: android.content.DialogInterface.OnClickListener?,
        onNegative: android.content.DialogInterface.OnClickListener?,
    ) {
        activity ?: return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positiveRes, onPositive)
            .setNegativeButton(negativeRes, onNegative)
            .show()
    }

    /** A cancelable confirmation whose negative button only closes it. */
    @JvmStatic
    fun show(
        activity: android.app.Activity?,
        title: String?,
        message: String?,
        positiveRes: Int,
        negativeRes: Int,
        onPositive: android.content.DialogInterface.OnClickListener?,
    ) = show(activity, title, message, positiveRes, negativeRes, true, onPositive, null)
}
