package us.zoom.proguard

import android.content.Context
import android.content.Intent
import android.os.Bundle

/** A page to show: its path [page] and arguments [args], from [context]; [stacked] keeps the pages below. */
class PageNavigationParam(
    val context: Context,
    val page: String,
    val args: Bundle?,
    val anim: Int,
    val stacked: Boolean,
    val onSuccess: (() -> Unit)?,
    val onFailed: ((String) -> Unit)?,
) {
    /** A page [to] whose arguments are the [intent]'s extras; [stacked] keeps the pages below. */
    constructor(
        to: String,
        context: Context,
        intent: Intent?,
        anim: Int,
        needPerform: Boolean,
        onSuccess: (() -> Unit)?,
        onFailed: ((String) -> Unit)?,
        stacked: Boolean,
    ) : this(context, to, intent?.extras, anim, stacked, onSuccess, onFailed)

    private var extra: Any? = null

    /** Data the caller sends along with the navigation. */
    fun setExtra(extra: Any?) {
        this.extra = extra
    }
}
