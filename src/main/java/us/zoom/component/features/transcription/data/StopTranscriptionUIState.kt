package us.zoom.component.features.transcription.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * UI State for StopTranscription feature.
 */
@Parcelize
data class StopTranscriptionUIState(
    val isVisible: Boolean = false,
    val isCheckboxChecked: Boolean = false,
    val dialogType: StopDialogType = StopDialogType.NONE,
    val requesterName: String = "",
    val isDeleteAssetsHidden: Boolean = false,
    val isWebinar: Boolean = false
) : Parcelable {
    companion object {
        /**
         * Equal to a default-built state: hidden, no dialog, unchecked, empty requester name.
         */
        val EMPTY = StopTranscriptionUIState()
    }

    /**
     * Types of stop dialogs available to users.
     */
    enum class StopDialogType {
        /** No dialog currently shown */
        NONE,
        
        /** User-initiated stop confirmation dialog */
        STOP_CONFIRM,
        
        /** Participant asking host to stop transcription */
        ASK_HOST,
        
        /** Host receiving a transcription stop request */
        REQUEST_RECEIVED
    }
}
