package us.zoom.prism.dialog

/** A prism dialog's button. */
class DialogButton {
    /** What a tap on the button does; the dialog is handed over as a DialogClickListener. */
    interface OnClickListener : android.content.DialogInterface.OnClickListener
}
