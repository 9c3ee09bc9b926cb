package us.zoom.proguard

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Live data that views observe through observeSafely: an owner that is already destroyed is not
 * registered, so a late call from a closing page adds no observer.
 */
open class ObservableLiveData<T> : MutableLiveData<T> {
    constructor() : super()

    constructor(value: T) : super(value)

    fun observeSafely(owner: LifecycleOwner, observer: Observer<in T>) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        observe(owner, observer)
    }
}
