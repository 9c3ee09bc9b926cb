package us.zoom.proguard

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.features.joinflow.JOIN_FLOW_TYPE

/**
 * A join-flow page's link to the conference: the conference app's callback calls [update] when the
 * engine changes what the page shows, and the page draws itself again.
 */
class JoinFlowHandler(val type: JOIN_FLOW_TYPE) {

    private val _updates = MutableStateFlow(0)

    /** Counts the updates; the page reads the APIs again at each. */
    val updates: StateFlow<Int> = _updates

    fun update() {
        _updates.value = _updates.value + 1
    }
}
