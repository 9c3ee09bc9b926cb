package us.zoom.aicplus.conf.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * What the meeting's AI companion events tell the host's request dialogs: the webinar practice
 * session's answer, whether regulated users are involved, and that the companion's state changed
 * (the open dialogs then read their texts again).
 */
class AicPlusReceiveConfViewModel : ViewModel() {
    private val practiceSessionState = MutableLiveData<Boolean>()
    private val regulatedUserState = MutableLiveData<Boolean>()
    private val uiState = MutableLiveData<Int>()

    fun getPracticeSessionState(): MutableLiveData<Boolean> = practiceSessionState

    fun getRegulatedUserState(): MutableLiveData<Boolean> = regulatedUserState

    fun getUiState(): MutableLiveData<Int> = uiState
}
