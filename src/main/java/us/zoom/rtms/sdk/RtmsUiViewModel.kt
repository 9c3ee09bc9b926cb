/*
 * Relays RTMS UI events through two shared flows. Each event is emitted from viewModelScope, so
 * callers need not suspend. Meeting status is also exposed as LiveData.
 */
package us.zoom.rtms.sdk

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.RtmsUiCell

class RtmsUiViewModel : ViewModel() {
    /**
     * With no replay and no buffer, emit waits until current subscribers take the value. An event
     * emitted while nothing is collecting is lost.
     */
    private val meetingStatusFlow = MutableSharedFlow<Boolean>()
    val meetingStatusSharedFlow: SharedFlow<Boolean> = meetingStatusFlow.asSharedFlow()
    val meetingStatusLiveData: LiveData<Boolean> = meetingStatusFlow.asLiveData()

    fun updateRtmsAanIconInMeetingStatus() {
        viewModelScope.launch {
            meetingStatusFlow.emit(true)
        }
    }

    private val uiCellFlow = MutableSharedFlow<RtmsUiCell>()
    val uiCellSharedFlow: SharedFlow<RtmsUiCell> = uiCellFlow.asSharedFlow()

    fun showRtmsDisclaimer(uiCell: RtmsUiCell) {
        viewModelScope.launch {
            uiCellFlow.emit(uiCell)
        }
    }
}
