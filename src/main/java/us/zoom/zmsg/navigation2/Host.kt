package us.zoom.zmsg.navigation2

import us.zoom.uicommon.activity.ZMActivity

/** Where a navigation shows its page: here an activity. */
class Host private constructor(val activity: ZMActivity) {
    companion object {
        @JvmStatic
        fun buildActivityHost(activity: ZMActivity): Host = Host(activity)
    }
}
