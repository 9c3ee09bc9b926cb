package us.zoom.proguard

import android.content.Context
import android.os.Bundle

/**
 * A home tab to open: [data] holds the tab code under "mInitTabCodeInHome" and travels as the
 * tab's extras. [needPerform] asks for the check that the main screen may come to the front.
 */
class TabInHomeParam(
    val context: Context,
    val data: Bundle?,
    val anim: Int,
    val needPerform: Boolean,
    val onSuccess: (() -> Unit)?,
    val onFailed: ((String) -> Unit)?,
    val stacked: Boolean,
) {
    /** The nav bar's form: [flags] become the animation and [needAddToBackStack] both the check and the stacking. */
    constructor(
        context: Context,
        data: Bundle?,
        flags: Int,
        requestCode: Int,
        onSuccess: (() -> Unit)?,
        onFailed: ((String) -> Unit)?,
        needAddToBackStack: Boolean,
    ) : this(context, data, flags, needAddToBackStack, onSuccess, onFailed, needAddToBackStack)
}
