package us.zoom.proguard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * How IUiRouterService navigates: from which context (or fragment), whether the page joins the back
 * stack, the intent flags and request code, the intent whose extras go to the page, and whom to tell.
 */
class NavigationParam @JvmOverloads constructor(
    private val context: Context?,
    private val resultCallback: RouteCallback? = null,
    private val needAddToBackStack: Boolean = false,
    private val flags: Int = 0,
    private val requestCode: Int = -1,
    private val intent: Intent = Intent(),
) {
    private var fragment: Fragment? = null
    private var options: Bundle? = null
    private var payload: Any? = null
    private var extraData: Any? = null

    fun context(): Context? = context
    fun resultCallback(): RouteCallback? = resultCallback
    fun needAddToBackStack(): Boolean = needAddToBackStack
    fun flags(): Int = flags
    fun requestCode(): Int = requestCode
    fun intent(): Intent = intent
    fun fragment(): Fragment? = fragment
    fun options(): Bundle? = options
    fun payload(): Any? = payload
    fun extraData(): Any? = extraData

    fun fragment(fragment: Fragment?) = apply { this.fragment = fragment }
    fun options(options: Bundle?) = apply { this.options = options }
    fun payload(payload: Any?) = apply { this.payload = payload }
    fun extraData(extraData: Any?) = apply { this.extraData = extraData }
}
