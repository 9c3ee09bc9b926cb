package us.zoom.proguard

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** Live data of one-off events: an event observer gets only values set after it started observing. */
class AnnoEventLiveData<T> : MutableLiveData<T>() {

    private var count = 0

    override fun setValue(value: T) {
        count++
        super.setValue(value)
    }

    fun observeEvent(owner: LifecycleOwner, observer: Observer<in T>) {
        var seen = count
        observe(owner) { value ->
            if (count > seen) {
                seen = count
                observer.onChanged(value)
            }
        }
    }
}
