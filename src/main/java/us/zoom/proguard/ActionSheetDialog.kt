/*
 * Builds an action sheet as an AlertDialog whose custom view is a vertical LinearLayout. The
 * Builder holds the title, message, items and listener until build(). build() then adds an
 * optional message, followed by one padded TextView per item in list order. Tapping a row
 * dismisses the dialog and then reports the item.
 */
package us.zoom.proguard

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** A sheet of actions under a title and message; tapping one closes the sheet and reports it. */
object ActionSheetDialog {
    /** Hears the tapped item (the Java callers' form of the listener). */
    fun interface OnItemClickListener {
        fun onItemClick(item: ActionSheetItem)
    }

    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var items: List<ActionSheetItem> = emptyList()
        private var listener: ((ActionSheetItem) -> Unit)? = null

        fun setTitle(title: CharSequence?): Builder = apply { this.title = title }

        fun setMessage(@StringRes messageId: Int): Builder = apply { message = context.getString(messageId) }

        fun setMessage(message: CharSequence?): Builder = apply { this.message = message }

        fun setItems(items: List<ActionSheetItem>): Builder = apply { this.items = items }

        fun setOnItemClickListener(listener: (ActionSheetItem) -> Unit): Builder = apply { this.listener = listener }

        /**
         * The Java listener is adapted to the Kotlin function type; whichever setter runs last
         * wins.
         */
        fun setOnItemClickListener(listener: OnItemClickListener): Builder = apply { this.listener = listener::onItemClick }

        fun build(): Dialog {
            // 16 dp in pixels, truncated: at density 2.0 this is 32 px, and at 1.5 it is 24 px.
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            message?.let { content.addView(TextView(context).apply { text = it; setPadding(padding, padding, padding, padding) }) }
            // The dialog is created before the rows so each row's click handler can dismiss it.
            // Rows added afterwards still show, because the content layout is the same object
            // passed to setView.
            val dialog = AlertDialog.Builder(context).setTitle(title).setView(content).create()
            for (item in items) {
                content.addView(TextView(context).apply {
                    text = item.getTitle()
                    isEnabled = item.isEnabled()
                    // An opaque red ARGB value; toInt() is needed because the literal is a Long
                    // above Int's range.
                    if (item.isDestructive()) setTextColor(0xFFE02828.toInt())
                    setPadding(padding, padding, padding, padding)
                    setOnClickListener {
                        dialog.dismiss()
                        // With no listener set, a tap only closes the sheet.
                        listener?.invoke(item)
                    }
                })
            }
            return dialog
        }
    }
}
