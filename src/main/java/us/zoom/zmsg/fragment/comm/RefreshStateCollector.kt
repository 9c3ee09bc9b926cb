package us.zoom.zmsg.fragment.comm

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows or hides the refresh indicator for each collected value, but only when the fragment's
 * content view is a SwipeRefreshLayout.
 */
private class RefreshStateCollector(private val fragment: MMCommMsgListFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val layout = fragment.getViewHolder().getContentView() as? SwipeRefreshLayout
        layout?.isRefreshing = value
    }
}
