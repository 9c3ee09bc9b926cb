package us.zoom.proguard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The call-handling rule being edited (routing when busy, closed, or unanswered), shared through
 * AppContextHolder2 by the routing page and the pages it opens.
 */
class PbxRoutingSettingViewModel : ViewModel() {
    private val _forwardNumber = MutableLiveData<ForwardNumberInfo?>()

    /** The external number the rule forwards to; null until one is loaded or typed. */
    val forwardNumber: LiveData<ForwardNumberInfo?> = _forwardNumber

    fun updateForwardNumber(info: ForwardNumberInfo?) {
        _forwardNumber.value = info
    }
}
