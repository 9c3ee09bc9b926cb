/*
 * A thin chaining wrapper over the platform's android.app.AlertDialog.Builder: each setter
 * forwards to it and returns this same Builder, and create() hands back the platform dialog
 * without showing it, so the caller calls show() on it.
 */
package us.zoom.uicommon.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.ListAdapter

/** The app's common dialog: a title over a list of choices, or a message with an OK button. */
class CommonDialog {
    class Builder(context: Context) {
        private val builder = AlertDialog.Builder(context)

        fun setTitle(titleRes: Int): Builder {
            builder.setTitle(titleRes)
            return this
        }

        fun setAdapter(adapter: ListAdapter, listener: DialogInterface.OnClickListener): Builder {
            builder.setAdapter(adapter, listener)
            return this
        }

        fun setMessage(messageRes: Int): Builder {
            builder.setMessage(messageRes)
            return this
        }

        fun setPositiveButton(textRes: Int, listener: DialogInterface.OnClickListener?): Builder {
            builder.setPositiveButton(textRes, listener)
            return this
        }

        /**
         * Each call builds a new dialog from the settings made so far, so the builder can be
         * reused.
         */
        fun create(): AlertDialog = builder.create()
    }
}
