package us.zoom.zmsg.list

import androidx.fragment.app.Fragment

/** A page that holds tabs of its own: a team-chat path can select one by its tag or its index. */
abstract class AbsMultiModeFragment : Fragment() {
    abstract fun selectTab(tag: String)

    abstract fun selectTab(index: Int)
}
