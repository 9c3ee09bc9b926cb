/*
 * Throttles requests to show or hide the recording disclaimer and publishes each accepted status
 * through LiveData. A request goes through showDisclaimerDialogInAudioVideoCase, which asks
 * shouldShowDisclaimer whether to drop it. If so, it only logs; otherwise it stores the status and
 * sets it from viewModelScope.
 */
package zoom.component.features.recording.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import us.zoom.proguard.Logger2

class RecordDisclaimerViewModel : TrackedViewModel() {

    private val logTag = "RecordDisclaimerViewModel"
    /**
     * Keeps the latest status, so a request made while nothing observes reaches the next observer, once.
     */
    private val status = MutableLiveData<Boolean>()
    val statusLiveData: LiveData<Boolean> = status

    private var lastShowingStatus: Boolean? = null
    private var lastShowTimeMillis: Long = 0
    private var minIntervalMillis: Int = 500

    fun showDisclaimerDialog() {
        showDisclaimerDialogInAudioVideoCase()
    }

    /** Blocks a repeated request with the same status inside the minimum interval. */
    fun shouldShowDisclaimer(show: Boolean): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // A repeat of the last accepted status within 500 ms is refused. Example: true accepted at
        // 1000 ms, true again at 1400 is blocked, true at 1600 passes, false at 1400 passes. A
        // refusal does not move lastShowTimeMillis, so the window counts from the last accepted
        // request.
        if (lastShowingStatus != null && show == lastShowingStatus && currentTimeMillis - lastShowTimeMillis <= minIntervalMillis) {
            return false
        } else {
            lastShowTimeMillis = currentTimeMillis
        }
        return true
    }

    fun showDisclaimerDialogInAudioVideoCase(show: Boolean = true) {
        if (!shouldShowDisclaimer(show)) {
            Logger2.log(
                logTag,
                "[showDisclaimerDialogInAudioVideoCase] block show again，lastShowingStatus=$lastShowingStatus, show=$show"
            )
            return
        }
        lastShowingStatus = show
        // viewModelScope runs on the main dispatcher, which setting LiveData.value requires.
        viewModelScope.launch {
            status.value = show
        }
    }
}
