package us.zoom.prism.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Builds the app's alert dialogs (title, message, buttons, a view); build() is create(). */
open class PrismDialogBuilder(context: Context) : AlertDialog.Builder(context) {
    override fun setTitle(title: CharSequence?): PrismDialogBuilder {
        super.setTitle(title)
        return this
    }

    override fun setMessage(message: CharSequence?): PrismDialogBuilder {
        super.setMessage(message)
        return this
    }

    fun build(): AlertDialog = create()

    override fun setTitle(titleId: Int): PrismDialogBuilder {
        super.setTitle(titleId)
        return this
    }

    override fun setMessage(messageId: Int): PrismDialogBuilder {
        super.setMessage(messageId)
        return this
    }

    private var positiveColor: android.content.res.ColorStateList? = null

    /** A positive button whose text shows in [textColor] (e.g. red for a deletion). */
    fun setPositiveButton(textId: Int, textColor: android.content.res.ColorStateList?, listener: android.content.DialogInterface.OnClickListener?): PrismDialogBuilder {
        positiveColor = textColor
        setPositiveButton(textId, listener)
        return this
    }

    override fun create(): AlertDialog {
        val dialog = super.create()
        positiveColor?.let { color ->
            dialog.setOnShowListener { dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE)?.setTextColor(color) }
        }
        return dialog
    }
}
