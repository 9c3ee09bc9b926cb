/*
 * Works out the meeting status bar's encryption icon and text and runs its timer, using data read
 * through ZmMeetingSDKMgr. Each SDK accessor below is a getter, so every use fetches the current
 * object rather than a stored one. Timer state lives in a MutableStateFlow exposed read-only as
 * timerStateFlow. The connected-meeting timer writes a formatted duration every second from a
 * coroutine in lifecycleScope, and updateRemainingTimer can replace that with a remaining-time
 * state. Because MeetingStatusHost is delegated to host, lifecycleScope comes from the object
 * passed in.
 */
package us.zoom.component.businessline.meeting.feature.meeting_status.usecase

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.proguard.BoRoleHelper
import us.zoom.proguard.ConfContext
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.DurationFormatter
import us.zoom.proguard.EncryptionUiState
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingService
import us.zoom.proguard.MeetingStatusApi
import us.zoom.proguard.MeetingStatusHost
import us.zoom.proguard.TimerState
import us.zoom.videomeetings.R

class MeetingStatusUiUseCase(private val host: MeetingStatusHost) : MeetingStatusHost by host {
    companion object {
        private const val TAG = "MeetingStatusUiUseCase"
    }

    private var timerJob: Job? = null
    /**
     * Holds a connected-duration state, a remaining-time state, or null when no timer should show.
     */
    private val timerState = MutableStateFlow<TimerState?>(null)
    val timerStateFlow = timerState.asStateFlow()

    private val encryptionService: ConfContext get() = ZmMeetingSDKMgr.getSdkApi().getConfApi().getConfContext()

    private val meetingService: MeetingService get() = ZmMeetingSDKMgr.getSdkApi().getConfApi().getMeetingService()

    private val meetingStatusApi: MeetingStatusApi get() = ZmMeetingSDKMgr.getSdkApi().getConfApi().getMeetingStatusApi()

    private val confInstInfo: ConfInstInfo get() = ZmMeetingSDKMgr.getSdkApi().getConfApi().getConfInstInfo()

    /**
     * Builds a connected-time state from the current conference duration; its third argument is
     * false here and true in updateRemainingTimer.
     */
    private fun formatTimerState(): TimerState {
        val text =
            DurationFormatter.formateDuration(meetingService.getConfDuration(confInstInfo))
        return TimerState(true, text, false)
    }

    fun getEncryptionUiState(): EncryptionUiState {
        val isE2eeMeeting = encryptionService.isE2eeMeeting(confInstInfo)
        val algType = encryptionService.getEncryptionAlgType(confInstInfo)
        val isPrivateModeMeeting = encryptionService.isPrivateModeMeeting(confInstInfo)
        val hasUnencryptedData =
            meetingStatusApi.hasUnencryptedData(confInstInfo)
        val hasMeshUnSignedParticipants =
            meetingStatusApi.hasMeshUnSignedParticipants(confInstInfo)

        Logger2.info(
            TAG,
            "[getEncryptionUiState] isE2eeMeeting:${isE2eeMeeting}, algType:${algType}, isPrivateModeMeeting:${isPrivateModeMeeting}, hasUnencryptedData:${hasUnencryptedData}, hasMeshUnSignedParticipants:${hasMeshUnSignedParticipants}"
        )

        // Both whens test the same conditions in the same order, so the first match wins: unsigned
        // mesh participants, then E2EE, then algType 1, then algType 2. For example, an E2EE
        // private-mode meeting with unsigned mesh participants gets ic_unencrypted_private and
        // zm_has_excptions_ax_421788, not the E2EE icon. When nothing matches, icon and text are
        // both null.
        return EncryptionUiState(
            icon = when {
                hasMeshUnSignedParticipants ->
                    if (isPrivateModeMeeting) R.drawable.ic_unencrypted_private
                    else R.drawable.ic_status_unencrypted

                isE2eeMeeting ->
                    if (isPrivateModeMeeting) R.drawable.icon_topbar_e2e_private
                    else R.drawable.ic_status_encryption_e2e

                algType == 1 ->
                    if (isPrivateModeMeeting) R.drawable.icon_topbar_encryption_ecb
                    else R.drawable.ic_status_encryption_ecb

                // Only in this branch does hasUnencryptedData matter; when it is set, the icon
                // becomes the unencrypted one for the matching mode.
                algType == 2 ->
                    if (isPrivateModeMeeting) {
                        if (hasUnencryptedData) R.drawable.ic_unencrypted_private
                        else R.drawable.icon_topbar_encryption_gcm
                    } else {
                        if (hasUnencryptedData) R.drawable.ic_status_unencrypted
                        else R.drawable.ic_status_encryption_gcm
                    }

                else -> null
            },
            text = when {
                hasMeshUnSignedParticipants ->
                    R.string.zm_has_excptions_ax_421788

                isE2eeMeeting ->
                    R.string.zm_e2e_meeting_encryption_msg_171869

                algType == 1 ->
                    R.string.zm_lbl_encryption_ecb_155209

                algType == 2 ->
                    if (isPrivateModeMeeting) {
                        if (hasUnencryptedData) R.string.zm_has_excptions_ax_421788
                        else R.string.zm_lbl_encryption_gcm_155209
                    } else {
                        if (hasUnencryptedData) R.string.zm_has_excptions_ax_421788
                        else R.string.zm_lbl_encryption_gcm_155209
                    }

                else -> null
            }
        ).also {
            Logger2.info(TAG, "[getEncryptionUiState] result:${it}")
        }
    }

    fun refreshMeetingConnectedTimer() {
        // The show_timer_enabled preference is read on every call, defaulting to false, so a
        // change applies on the next call.
        if (PreferenceUtil.readBooleanValue(
                "show_timer_enabled",
                false
            )
        ) {
            Logger2.info(TAG, "[refreshMeetingConnectedTimer] should show timer")
            meetingStatusApi.setTimerVisible(confInstInfo, true)
            // Visibility is set first, then an already running loop ends the call, so repeated
            // calls never start a second loop.
            if (timerJob?.isActive == true) return

            // With no lifecycleScope, launch is skipped and timerJob becomes null. The loop ends
            // when its job is cancelled: isActive turns false, and the cancellable delay wakes.
            timerJob = lifecycleScope?.launch {
                while (isActive) {
                    // Each tick replaces whatever state is held, a remaining-time one included,
                    // with the current duration.
                    timerState.getAndUpdate {
                        formatTimerState()
                    }
                    delay(1000L)
                }
            }
        } else {
            Logger2.info(TAG, "[refreshMeetingConnectedTimer] should hide timer")
            meetingStatusApi.setTimerVisible(confInstInfo, false)
            stopMeetingConnectedTimer()
        }
    }

    /**
     * Same effect as stopMeetingConnectedTimer apart from logging; the controller calls it at the
     * end of its release, after closing its scope.
     */
    fun release() {
        Logger2.info(TAG, "[release]")
        timerJob?.cancel()
        timerJob = null

        timerState.value = null
    }

    /**
     * Also the hide path of refreshMeetingConnectedTimer; clears any state, remaining-time
     * included.
     */
    fun stopMeetingConnectedTimer() {
        Logger2.info(TAG, "[stopMeetingConnectedTimer]")
        timerJob?.cancel()
        timerJob = null

        timerState.update { null }
    }

    /**
     * Clears the state only when it is a remaining-time state, so a connected-time display is left
     * alone.
     */
    fun stopRemainingTimer() {
        val value = timerState.value
        if (value?.isRemaining == true) {
            timerState.update { null }
        }
    }

    fun updateRemainingTimer(time: String) {
        // If the role check fails, nothing changes. Otherwise the connected loop is cancelled
        // first, so its next tick cannot overwrite the remaining time.
        if (BoRoleHelper.canShowRemainingTimer()) {
            timerJob?.cancel()
            timerJob = null
            timerState.update { TimerState(true, time, true) }
        }
    }
}
