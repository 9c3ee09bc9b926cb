package us.zoom.aicplus.conf.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import us.zoom.proguard.MeetingUiLayerState

/** The meeting UI layer's state for the AI companion dialogs: its conversion mode. */
class AicPlusMeetingUiLayerViewModel : ViewModel() {
    private val conversionMode = MutableLiveData(MeetingUiLayerState.ConversionMode.NORMAL)

    fun getConversionMode(): LiveData<MeetingUiLayerState.ConversionMode> = conversionMode

    /** Called on the main thread when the meeting UI layer converts or returns to normal. */
    fun onConversionModeChanged(mode: MeetingUiLayerState.ConversionMode) {
        conversionMode.value = mode
    }
}
