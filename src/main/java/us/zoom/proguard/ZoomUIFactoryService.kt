package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Opens the chat module's shared pages. */
class ZoomUIFactoryService {
    /** The custom status page (my personal note and status); it is not in this build, so the request is logged. */
    fun showCustomStatusFragment(fragment: Fragment, fragmentManager: FragmentManager?, requestCode: Int) {
        Logger2.info("ZoomUIFactoryService", "no custom status page for $fragment ($requestCode)")
    }
}
