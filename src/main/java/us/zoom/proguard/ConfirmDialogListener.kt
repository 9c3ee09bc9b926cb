package us.zoom.proguard

/** The buttons of a confirm dialog; cancelling does nothing unless a listener says otherwise. */
interface ConfirmDialogListener {
    fun onPositiveClick()

    fun onNegativeClick() {}
}
