package us.zoom.proguard

import android.content.Context
import android.os.Bundle

/**
 * A page to open in SimpleActivity: the page path [to] and its arguments [args]. An empty [from]
 * means [args] already carry the page path and its arguments under the bridgeCore keys.
 */
class SimpleActivityParam(
    val context: Context,
    val from: String,
    val to: String,
    val args: Bundle,
    val anim: Int,
    val needPerform: Boolean,
    val onSuccess: (() -> Unit)?,
    val onFailed: ((String) -> Unit)?,
    val stacked: Boolean,
) {
    /** The nav bar's form: [flags] become the animation and [needAddToBackStack] both the check and the stacking. */
    constructor(
        context: Context,
        from: String,
        to: String,
        args: Bundle,
        flags: Int,
        requestCode: Int,
        onSuccess: (() -> Unit)?,
        onFailed: ((String) -> Unit)?,
        needAddToBackStack: Boolean,
    ) : this(context, from, to, args, flags, needAddToBackStack, onSuccess, onFailed, needAddToBackStack)

    private var extraData: Any? = null

    /** Data the caller sends along with the navigation. */
    fun setExtraData(extraData: Any?) {
        this.extraData = extraData
    }

    fun setExtra(extra: Any?) = setExtraData(extra)
}
