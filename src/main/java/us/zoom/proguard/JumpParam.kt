package us.zoom.proguard

import android.content.Context
import android.os.Bundle

/**
 * A jump to the page whose path [args] hold under "bridgeCore/fragmentPath"; the whole [args] go
 * with it as the page's extras. [needAddToBackStack] asks for the front check and for closing the
 * SimpleActivity pages left in the background.
 */
class JumpParam(
    private val context: Context,
    private val args: Bundle?,
    private val flags: Int,
    private val requestCode: Int,
    private val onSuccess: (() -> Unit)?,
    private val onFailed: ((String) -> Unit)?,
    private val needAddToBackStack: Boolean,
) {
    fun context(): Context = context

    fun args(): Bundle? = args

    fun flags(): Int = flags

    fun requestCode(): Int = requestCode

    fun onSuccess(): (() -> Unit)? = onSuccess

    fun onFailed(): ((String) -> Unit)? = onFailed

    fun needAddToBackStack(): Boolean = needAddToBackStack

    private var extraData: Any? = null

    /** Data the caller sends along with the navigation. */
    fun setExtraData(extraData: Any?) {
        this.extraData = extraData
    }
}
