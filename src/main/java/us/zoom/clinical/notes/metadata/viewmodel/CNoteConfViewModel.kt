/*
 * Carries three one-shot UI signals from callers to observers: metadata UI visibility, a save
 * result and a patient-data menu refresh. Each signal has a private MutableSharedFlow, exposed as
 * a read-only SharedFlow and as LiveData. Each public method launches a coroutine in
 * viewModelScope that emits into its flow.
 */
package us.zoom.clinical.notes.metadata.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.Logger2

class CNoteConfViewModel : CNoteBaseViewModel() {

    companion object {
        private const val TAG = "CNoteConfViewModel"
    }

    /**
     * Default settings keep no replay and no buffer, so a value emitted while nothing collects is
     * lost and never redelivered to later observers.
     */
    private val metadataUiFlow = MutableSharedFlow<Boolean>()
    val metadataUiSharedFlow: SharedFlow<Boolean> = metadataUiFlow.asSharedFlow()
    val metadataUiLiveData: LiveData<Boolean> = metadataUiFlow.asLiveData()

    private val saveResultFlow = MutableSharedFlow<Boolean>()
    val saveResultSharedFlow: SharedFlow<Boolean> = saveResultFlow.asSharedFlow()
    val saveResultLiveData: LiveData<Boolean> = saveResultFlow.asLiveData()

    private val patientDataMenuFlow = MutableSharedFlow<Boolean>()
    val patientDataMenuSharedFlow: SharedFlow<Boolean> = patientDataMenuFlow.asSharedFlow()
    val patientDataMenuLiveData: LiveData<Boolean> = patientDataMenuFlow.asLiveData()

    /**
     * Always emits true, so observers treat each emission as a refresh trigger rather than as a
     * state to read.
     */
    fun updatePatientDataMenuItem() {
        Logger2.e(TAG, "updatePatientDataMenuItem")
        // Launched because emit suspends until current collectors take the value, and the emission
        // is cancelled if the view model is cleared first.
        viewModelScope.launch {
            patientDataMenuFlow.emit(true)
        }
    }

    fun showOrHideCNoteMetadataUI(show: Boolean) {
        Logger2.e(TAG, "showOrHideCNoteMetadataUI show=$show")
        viewModelScope.launch {
            metadataUiFlow.emit(show)
        }
    }

    fun showSaveResultToast(suc: Boolean) {
        viewModelScope.launch {
            saveResultFlow.emit(suc)
        }
    }

}
