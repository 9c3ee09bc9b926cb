package us.zoom.proguard

import androidx.compose.runtime.MutableState

/** The meeting status UI's control: the encryption label and the meeting's timer. */
interface MeetingStatusController {
    val encryptionUiState: MutableState<EncryptionUiState?>
    val timerUiState: MutableState<TimerState?>

    fun initialize()
    fun release()
    fun refreshMeetingConnectedTimer()
    fun stopMeetingConnectedTimer()
    fun monitorEncryptionState(enable: Boolean)
    fun refreshEncryptionLabel()
    fun stopRemainingTimer()
    fun updateRemainingTimer(time: String)
}
