package us.zoom.prism.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.app.AlertDialog

/** Builds the app's alert dialogs (title, message, buttons, a view); build() is create(). */
open class PrismDialogBuilder(context: Context) : AlertDialog.Builder(context) {
    private var positiveTextColor: ColorStateList? = null

    fun build(): AlertDialog = create()

    override fun setTitle(titleId: Int): PrismDialogBuilder {
        super.setTitle(titleId)
        return this
    }

    override fun setMessage(messageId: Int): PrismDialogBuilder {
        super.setMessage(messageId)
        return this
    }

    override fun setTitle(title: CharSequence?): PrismDialogBuilder {
        super.setTitle(title)
        return this
    }

    override fun setMessage(message: CharSequence?): PrismDialogBuilder {
        super.setMessage(message)
        return this
    }

    override fun setView(view: View?): PrismDialogBuilder {
        super.setView(view)
        return this
    }

    override fun setCancelable(cancelable: Boolean): PrismDialogBuilder {
        super.setCancelable(cancelable)
        return this
    }

    override fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): PrismDialogBuilder {
        super.setPositiveButton(textId, listener)
        return this
    }

    override fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): PrismDialogBuilder {
        super.setNegativeButton(textId, listener)
        return this
    }

    override fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): PrismDialogBuilder {
        super.setPositiveButton(text, listener)
        return this
    }

    override fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): PrismDialogBuilder {
        super.setNegativeButton(text, listener)
        return this
    }

    override fun setNeutralButton(textId: Int, listener: DialogInterface.OnClickListener?): PrismDialogBuilder {
        super.setNeutralButton(textId, listener)
        return this
    }

    /** The positive button in the colour given (a destructive action in red). */
    fun setColoredButton(textId: Int, textColor: ColorStateList?, listener: DialogInterface.OnClickListener?): PrismDialogBuilder =
        setPositiveButton(textId, textColor, listener)

    /** Shows the actions' layout [layoutResId] (e.g. stacked actions) in the dialog. */
    fun setButtonLayout(layoutResId: Int): PrismDialogBuilder = setLayout(layoutResId)

    /** Shows the layout [layoutResId] as the dialog's content, under its title and message. */
    fun setLayout(layoutResId: Int): PrismDialogBuilder {
        super.setView(layoutResId)
        return this
    }

    /** The positive button, its text in the colour given (e.g. red for a destructive action). */
    fun setPositiveButton(textId: Int, textColor: ColorStateList?, listener: DialogInterface.OnClickListener?): PrismDialogBuilder {
        positiveTextColor = textColor
        setPositiveButton(textId, listener)
        return this
    }

    fun setColoredPositiveButton(text: CharSequence?, textColor: ColorStateList?, listener: DialogInterface.OnClickListener?): PrismDialogBuilder {
        positiveTextColor = textColor
        setPositiveButton(text, listener)
        return this
    }

    override fun create(): AlertDialog {
        val dialog = super.create()
        val color = positiveTextColor ?: return dialog
        dialog.setOnShowListener { dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(color) }
        return dialog
    }
}
