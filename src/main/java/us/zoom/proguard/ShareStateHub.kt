package us.zoom.proguard

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Where the meeting's share state is published: a new value each time a share starts or stops. */
object ShareStateHub {

    val states = States()

    class States {
        private val mutable = MutableStateFlow(false)

        /** Whether I share now. */
        val stateFlow: StateFlow<Boolean> = mutable

        fun update(sharing: Boolean) {
            mutable.value = sharing
        }
    }
}
