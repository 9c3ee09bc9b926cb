package us.zoom.zimmsg.teamchat.tabreorder.model

import us.zoom.proguard.TabItem

/** A tab of the reorder list: its key, name string, whether it lacks an icon, and whether it is on the tab bar. */
data class CustomizeTabItem(val key: String, val title: Int, val noIcon: Boolean, var pinType: PinType) : TabItem {
    /** 1: on the tab bar; 0: under More. */
    data class PinType(val value: Int) {
        val isPinned: Boolean get() = value == 1
    }
}
