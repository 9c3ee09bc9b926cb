package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import us.zoom.uicommon.activity.ZMActivity

/** A feature shown in a page: it opens its dialogs over the page it is attached to. */
abstract class BaseBizPresenter {
    private var host: Fragment? = null

    fun attach(fragment: Fragment) {
        host = fragment
    }

    /** The page's activity, while the page is in one. */
    val activity: ZMActivity?
        get() = host?.activity as? ZMActivity

    val fragmentManager: FragmentManager?
        get() = host?.takeIf { it.isAdded }?.parentFragmentManager
}
