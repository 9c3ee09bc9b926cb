package us.zoom.prism.dialog

/** A prism dialog's callbacks. */
class PrismDialogInterface {
    /** A tap on one of the dialog's buttons (which: DialogInterface.BUTTON_*); the dialog is handed over as a DialogClickListener. */
    interface OnClickListener : android.content.DialogInterface.OnClickListener
}
