/*
 * Forwards each caption UI state emitted by a flow to the sheet's updateUi, so collection waits
 * until that call returns.
 */
package us.zoom.captions.ui

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.CaptionUiState

/**
 * 将界面状态转交给底部面板
 */
class UiStateCollector(
    private val sheet: ZmCaptionMultitaskBottomSheet
) : FlowCollector<CaptionUiState> {
    private suspend fun collectState(state: CaptionUiState) {
        sheet.updateUi(state)
    }

    override suspend fun emit(value: CaptionUiState) {
        collectState(value)
    }
}
