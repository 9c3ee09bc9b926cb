package us.zoom.zmsg.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** A page that holds tabs of its own: a team-chat path can select one by its tag or its index. */
abstract class AbsMultiModeFragment : Fragment() {
    abstract fun selectTab(tag: String)

    abstract fun selectTab(index: Int)

    /** The manager the page hands sub-pages and results to: 1 its parent's, 2 its own (child) manager. */
    fun getFragmentManagerByType(type: Int): FragmentManager? = when (type) {
        1 -> parentFragmentManager
        2 -> childFragmentManager
        else -> null
    }
}
