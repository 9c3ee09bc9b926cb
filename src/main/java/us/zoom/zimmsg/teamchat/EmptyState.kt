package us.zoom.zimmsg.teamchat

import android.view.View
import kotlinx.coroutines.flow.Flow

/** Shows [emptyView] in place of [contentView] while the flow says the page has nothing to list. */
suspend fun Flow<Boolean>.bindEmptyState(emptyView: View, contentView: View) {
    collect { empty ->
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        contentView.visibility = if (empty) View.GONE else View.VISIBLE
    }
}
