package us.zoom.proguard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Tells the host activity's pages that the connection behaviour page closed, so they read policy 103 again. */
class ZMCConnectionBehaviorViewModel : ViewModel() {
    private val finished = MutableLiveData<Unit>()

    val pageFinished: LiveData<Unit> = finished

    fun onPageFinished() {
        finished.value = Unit
    }
}
