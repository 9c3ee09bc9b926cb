package us.zoom.proguard

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.ptapp.ZmPTApp
import us.zoom.common.setting.audio.AudioSettingHelper

/**
 * Records the user's voice profile for personalized audio isolation. recordingTime carries the
 * start time (ms) while recording, else a state: -3 building the profile, -4 idle, -7 page to
 * close; recordingResult carries 1 (saved) or -1 (failed).
 */
class PAIRecordViewModel : ViewModel(), DefaultLifecycleObserver {
    private val recordingTime = MutableLiveData<LiveEvent<Long>>()
    private val recordingResult = MutableLiveData<LiveEvent<Int>>()
    private var startTime = 0L

    fun recordingTime(): LiveData<LiveEvent<Long>> = recordingTime
    fun recordingResult(): LiveData<LiveEvent<Int>> = recordingResult

    /** The microphone is taken by a meeting. */
    fun isRecordBlocked(): Boolean = ZmPTApp.getInstance().confApp.hasActiveCall()

    /** Starts a recording; while one runs, the same button stops it. */
    fun startRecord() {
        if (startTime > 0L) {
            stopRecord()
            return
        }
        startTime = System.currentTimeMillis()
        recordingTime.value = LiveEvent(startTime)
    }

    /** Ends the recording and builds the voice profile from it. */
    fun stopRecord() {
        if (startTime <= 0L) return
        startTime = 0L
        recordingTime.value = LiveEvent(-3L)
        val helper = AudioSettingHelper.getInstance()
        helper.savePAIData()
        recordingResult.value = LiveEvent(if (helper.hasPAIData()) 1 else -1)
    }

    /** Leaving the page drops a recording in progress. */
    override fun onDestroy(owner: LifecycleOwner) {
        startTime = 0L
    }
}
