package us.zoom.aicplus.conf.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.SharedFlow
import us.zoom.proguard.AicPlusUiLayerEvent
import us.zoom.proguard.MeetingUiLayerEvent
import us.zoom.proguard.MeetingUiLayerState

/** The meeting UI layer's state for the AI companion dialogs: its conversion mode. */
class AicPlusMeetingUiLayerViewModel : ViewModel() {
    private val conversionMode = MutableLiveData(MeetingUiLayerState.ConversionMode.NORMAL)

    fun getConversionMode(): LiveData<MeetingUiLayerState.ConversionMode> = conversionMode

    private val uiLayerEvents = MutableSharedFlow<AicPlusUiLayerEvent>(extraBufferCapacity = 8)

    /** The UI layer's events for the panels: all close when the meeting converts. */
    val uiLayerEventFlow: SharedFlow<AicPlusUiLayerEvent> = uiLayerEvents

    /** The UI layer's events for the dialogs: the meeting converts, so they close. */
    fun getUiEventFlow(): Flow<MeetingUiLayerEvent> = uiLayerEvents.map { MeetingUiLayerEvent.Close }

    /** Called on the main thread when the meeting UI layer converts or returns to normal. */
    fun onConversionModeChanged(mode: MeetingUiLayerState.ConversionMode) {
        conversionMode.value = mode
        if (mode != MeetingUiLayerState.ConversionMode.NORMAL) uiLayerEvents.tryEmit(AicPlusUiLayerEvent.DismissAll)
    }
}
