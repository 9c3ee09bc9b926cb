package us.zoom.prism.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Builds the app's alert dialogs (title, message, buttons, a view); build() is create(). */
open class PrismDialogBuilder(context: Context) : AlertDialog.Builder(context) {
    fun build(): AlertDialog = create()
}
