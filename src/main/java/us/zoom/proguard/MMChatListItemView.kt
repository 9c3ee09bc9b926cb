package us.zoom.proguard

import android.view.View
import android.widget.TextView
import us.zoom.uicommon.widget.recyclerview.BaseRecyclerViewAdapter
import us.zoom.videomeetings.R

/** The row view of a chat: its title, its action (menu) button and its read/unread check button. */
class MMChatListItemView(view: View) : BaseRecyclerViewAdapter.ViewHolder(view) {
    @JvmField
    val titleView: TextView? = view.findViewById(R.id.txtTitle)

    @JvmField
    val actionView: View? = view.findViewById(R.id.btnAction)

    @JvmField
    val checkButton: View? = view.findViewById(R.id.btnCheck)
}
