package us.zoom.proguard

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.ptapp.ZmPTApp
import us.zoom.common.setting.audio.AudioSettingHelper

/**
 * The audio settings page's state: the selected audio profile (1 auto noise suppression, 2
 * original sound, 4 personalized audio isolation "PAI") with whether its row should take focus,
 * and which options show and are enabled. It loads when the page's lifecycle starts.
 */
class AudioProfileViewModel : ViewModel(), DefaultLifecycleObserver {
    private val helper: AudioSettingHelper get() = AudioSettingHelper.getInstance()

    private val audioProfileData = MutableLiveData<LiveEvent<Pair<Int, Boolean>>>()
    private val visiblePAI = MutableLiveData<LiveEvent<Boolean>>()
    private val enablePAI = MutableLiveData<LiveEvent<Boolean>>()
    private val enableAutoNoise = MutableLiveData<LiveEvent<Boolean>>()
    private val enableOriginalSound = MutableLiveData<LiveEvent<Boolean>>()

    fun getAudioProfileData(): LiveData<LiveEvent<Pair<Int, Boolean>>> = audioProfileData
    fun getVisiblePAI(): LiveData<LiveEvent<Boolean>> = visiblePAI
    fun getEnablePAI(): LiveData<LiveEvent<Boolean>> = enablePAI
    fun getEnableAutoNoise(): LiveData<LiveEvent<Boolean>> = enableAutoNoise
    fun getEnableOriginalSound(): LiveData<LiveEvent<Boolean>> = enableOriginalSound

    override fun onStart(owner: LifecycleOwner) {
        visiblePAI.value = LiveEvent(true)
        enableAutoNoise.value = LiveEvent(true)
        enableOriginalSound.value = LiveEvent(true)
        // The PAI row stays enabled where the device or account can't have a voice profile: its tap says why.
        enablePAI.value = LiveEvent(true)
        var type = helper.getAudioProfileType()
        // A PAI selection without a voice profile falls back to auto.
        if (type == 4 && !hasPAIData()) type = 1
        audioProfileData.value = LiveEvent(Pair(type, false))
    }

    fun selectAudioProfile(type: Int) {
        if (type == 4 && !hasPAIData()) return
        helper.setAudioProfileType(type)
        audioProfileData.value = LiveEvent(Pair(type, false))
    }

    /** A voice profile was just recorded: PAI becomes the profile and its row takes focus. */
    fun onPAIRecordSaved() {
        helper.setAudioProfileType(4)
        audioProfileData.value = LiveEvent(Pair(4, true))
    }

    /** Shows the saved selection again (after a cancelled PAI creation or recording). */
    fun resetAudioProfile() {
        var type = helper.getAudioProfileType()
        if (type == 4 && !hasPAIData()) type = 1
        audioProfileData.value = LiveEvent(Pair(type, false))
    }

    /** Deletes the voice profile; a PAI selection goes back to auto. True when one was deleted. */
    fun deletePAI(): Boolean {
        val deleted = helper.deletePAIData()
        resetAudioProfile()
        return deleted
    }

    fun isDeviceSupportPAI(): Boolean = helper.isDeviceSupportPAI()

    fun isPAIUnavailableByCap(): Boolean = !helper.isPAICapable()

    fun hasPAIData(): Boolean = helper.hasPAIData()

    /** Users manage their voice profile unless the account's policy fixes the profile. */
    fun canManagePAI(): Boolean = helper.getAudioProfileResult()?.isIs_mandatory() != true

    /** The microphone is taken during a meeting, so no new recording then. */
    fun isPAIUpdateDisabled(): Boolean = ZmPTApp.getInstance().confApp.hasActiveCall()
}
