package us.zoom.proguard

import androidx.recyclerview.widget.RecyclerView
import us.zoom.zphone.zpbx.ui.history.PhonePBXHistoryNewViewModel

/** Switches a history list between its normal rows and rows with check boxes (select mode). */
class SelectModeHelper(private val recyclerView: RecyclerView, private val viewModel: PhonePBXHistoryNewViewModel) {
    private var selectMode = false

    fun setSelectMode(selectMode: Boolean) {
        if (this.selectMode == selectMode) return
        this.selectMode = selectMode
        // Every row changes its form, so all are bound again.
        recyclerView.adapter?.notifyDataSetChanged()
    }
}
