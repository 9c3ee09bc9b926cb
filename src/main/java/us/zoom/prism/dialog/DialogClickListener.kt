package us.zoom.prism.dialog

/** The dialog a prism dialog's click callbacks are given: the platform's dialog interface. */
typealias DialogClickListener = android.content.DialogInterface
