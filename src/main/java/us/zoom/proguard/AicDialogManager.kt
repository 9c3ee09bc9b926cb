package us.zoom.proguard

import androidx.fragment.app.DialogFragment
import us.zoom.aicplus.conf.data.AicDialogFragmentType

/** The AI companion dialogs now shown, one per type, so that a type's dialog can be found or closed. */
class AicDialogManager private constructor() {
    private val dialogs = HashMap<AicDialogFragmentType, DialogFragment>()

    fun registerDialog(type: AicDialogFragmentType, dialog: DialogFragment) {
        dialogs[type] = dialog
    }

    fun unregisterDialog(type: AicDialogFragmentType) {
        dialogs.remove(type)
    }

    fun getDialog(type: AicDialogFragmentType): DialogFragment? = dialogs[type]

    companion object {
        private val instance = AicDialogManager()

        @JvmStatic
        fun getInstance(): AicDialogManager = instance
    }
}
