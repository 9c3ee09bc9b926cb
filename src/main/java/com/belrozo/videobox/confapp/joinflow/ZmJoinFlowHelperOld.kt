/*
 * Forwards join-flow page creation, update and release, each keyed by a JOIN_FLOW_TYPE, to one
 * ZmJoinFlowDependencyMgrOld built from the current context, the ConfAppHub scope and event bus,
 * and ZmMeetingSDKMgr.
 */
package com.belrozo.videobox.confapp.joinflow

import kotlinx.coroutines.CoroutineScope
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.features.joinflow.JOIN_FLOW_TYPE
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.CurrentContextHolder
import us.zoom.proguard.PageHost

object ZmJoinFlowHelperOld {

    /**
     * Built on the first call to any method here; NONE mode takes no lock, so first calls must not
     * race, and the !! throws if no current context exists then.
     */
    private val dependencyMgr: ZmJoinFlowDependencyMgrOld by lazy(mode = LazyThreadSafetyMode.NONE) {
        val scope: CoroutineScope = ConfAppHub.scope()
        ZmJoinFlowDependencyMgrOld(
            CurrentContextHolder.context()!!,
            scope,
            ConfAppHub.eventBus(),
            ZmMeetingSDKMgr
        )
    }

    fun createDisplayPage(type: JOIN_FLOW_TYPE, host: PageHost): ZmAbsComposePage? {
        return dependencyMgr.createDisplayPage(type, host)
    }

    fun release(type: JOIN_FLOW_TYPE) {
        dependencyMgr.release(type)
    }

    fun updateDisplayPage(type: JOIN_FLOW_TYPE) {
        dependencyMgr.updateDisplayPage(type)
    }
}
