package us.zoom.proguard

import android.view.View
import android.view.ViewGroup
import us.zoom.videomeetings.R

/**
 * Finds the toast host under a window's root: a view marked with [markHost] (for example a bottom
 * navigation) above which bottom toasts sit.
 */
object ToastHostUtils {

    @JvmStatic
    fun markHost(view: View) {
        view.setTag(R.id.zm_prism_toast_host, true)
    }

    @JvmStatic
    fun findHost(root: View?): View? {
        if (root == null || root.visibility != View.VISIBLE) return null
        if (root.getTag(R.id.zm_prism_toast_host) == true) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                findHost(root.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
