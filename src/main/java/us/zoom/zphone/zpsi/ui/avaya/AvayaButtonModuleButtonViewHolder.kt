package us.zoom.zphone.zpsi.ui.avaya

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import us.zoom.videomeetings.R

/**
 * A button row of the Avaya button module: its label, a switch for toggle buttons (on while the
 * status is 1) and an arrow for buttons that open a next step. A tap goes to the adapter's listener.
 */
class AvayaButtonModuleButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val label: TextView = view.findViewById(R.id.txtLabel)
    private val toggle: SwitchCompat = view.findViewById(R.id.switchButton)
    private val arrow: View = view.findViewById(R.id.imgArrow)

    fun bind(item: AvayaButtonModuleButtonItem) {
        label.text = item.label
        val uiType = item.uiType
        toggle.visibility = if (uiType == AvayaButtonModuleButtonItem.ButtonUIType.TOGGLE) View.VISIBLE else View.GONE
        toggle.isChecked = item.status == 1
        arrow.visibility = if (uiType == AvayaButtonModuleButtonItem.ButtonUIType.NEXT_CLICKABLE ||
            uiType == AvayaButtonModuleButtonItem.ButtonUIType.NEXT_CLICKABLE_WITH_STATUS) View.VISIBLE else View.GONE
        val click = View.OnClickListener { v -> (bindingAdapter as? AvayaButtonModuleAdapter)?.dispatchItemClick(v, item) }
        itemView.setOnClickListener(click)
        toggle.setOnClickListener(click)
    }
}
