package us.zoom.proguard

import android.app.Dialog
import androidx.fragment.app.DialogFragment

/** Hands the AI companion's dialogs, once created, to the observer that watches them (none unless one is set). */
object AicPlusDialogProvider {

    fun interface DialogObserver {
        fun onDialogCreated(dialog: Dialog, fragment: DialogFragment)
    }

    private var observer: DialogObserver? = null

    @JvmStatic
    fun getDialogObserver(): DialogObserver? = observer
}
