package us.zoom.proguard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import us.zoom.videomeetings.R
import us.zoom.zphone.zpsi.ui.avaya.AvayaButtonModuleGroupItem

/** A group header row of the Avaya button module: the group's title. */
class AvayaButtonModuleGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val title: TextView = view.findViewById(R.id.txtGroupName)

    fun bind(item: AvayaButtonModuleGroupItem) {
        title.setText(
            when (item.groupType) {
                AvayaButtonModuleGroupItem.GroupType.CALL_ROUTING -> R.string.zm_psi_avaya_group_call_routing_917955
                AvayaButtonModuleGroupItem.GroupType.CALL_HANDLING -> R.string.zm_psi_avaya_group_call_handling_917955
                AvayaButtonModuleGroupItem.GroupType.HUNT_GROUP -> R.string.zm_psi_avaya_group_hunt_group_917955
            }
        )
    }
}
