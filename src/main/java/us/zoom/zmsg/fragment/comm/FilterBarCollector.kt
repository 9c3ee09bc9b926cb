/*
 * Each true disables the fragment's filter view model and each false enables it, if present.
 */
package us.zoom.zmsg.fragment.comm

import kotlinx.coroutines.flow.FlowCollector

private class FilterBarCollector(private val fragment: MMCommMsgListFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.getFilterViewModel()?.setEnabled(!value)
    }
}
