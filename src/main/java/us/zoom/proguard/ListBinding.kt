package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import us.zoom.videomeetings.R

/** The views of a message-list page (zm_comm_msg_list): the top bar's stub, the pull-to-refresh list and the empty state's container. */
class ListBinding private constructor(
    val root: View,
    val topBarStub: ViewStub,
    val refreshLayout: SwipeRefreshLayout,
    val recyclerView: RecyclerView,
    val emptyContainer: FrameLayout
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ListBinding {
            val root = inflater.inflate(R.layout.zm_comm_msg_list, parent, false)
            return ListBinding(
                root,
                root.findViewById(R.id.topBarStub),
                root.findViewById(R.id.swipeRefreshLayout),
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.emptyContainer)
            )
        }
    }
}
