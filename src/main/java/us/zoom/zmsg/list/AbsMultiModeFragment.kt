package us.zoom.zmsg.list

import us.zoom.uicommon.fragment.ZMFragment

/** A page that holds tabs of its own: a team-chat path can select one by its tag or its index. */
abstract class AbsMultiModeFragment : ZMFragment() {
    abstract fun selectTab(tag: String)

    abstract fun selectTab(index: Int)
}
