package us.zoom.zmsg.view.mm

import us.zoom.proguard.Messenger
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup

/** A group chat or channel as the lists show it: whether it is a meeting's persistent chat (recurring or not). */
class MMZoomGroup private constructor(val isPMCGroup: Boolean, val isPMCRecurring: Boolean) {
    companion object {
        @JvmStatic
        fun initWithZoomGroup(group: ZoomGroup, messenger: Messenger): MMZoomGroup =
            MMZoomGroup(group.isPMCGroup, group.isPMCRecurring)
    }
}
