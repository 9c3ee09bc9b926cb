/*
 * Relays each collected Boolean into the fragment's announcementFlow, suspending until that emit
 * returns.
 */
package us.zoom.zmsg.fragment.comm

import kotlinx.coroutines.flow.FlowCollector

private class AnnouncementCollector(private val fragment: MMCommMsgListFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.announcementFlow.emit(value)
    }
}
