package us.zoom.component.features.aanrtms.page

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * The apps list's scroll towards its sheet: what the list leaves over goes to the sheet only at the
 * list's top (a pull down there drags the sheet); elsewhere the list keeps it.
 */
class SmartNestedScrollConnection(private val state: LazyListState) : NestedScrollConnection {
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
        if (available.y > 0 && !state.canScrollBackward) Offset.Zero else available
}
