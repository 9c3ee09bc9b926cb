package us.zoom.proguard

/** What a confirm dialog tells its page: the positive button was tapped (the negative one, if wanted). */
interface ConfirmClickListener : ConfirmDialogListener
