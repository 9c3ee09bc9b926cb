package us.zoom.proguard

import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.features.joinflow.JOIN_FLOW_TYPE
import us.zoom.component.features.joinflow.ZmJoinFlowPage
import us.zoom.component.features.joinflow.ZmJoinFlowPageController

/**
 * The join-flow feature: the conference app registers its APIs, then asks for the pages. Each page
 * type has one handler while the feature is initialized, through which the conference app's
 * callbacks refresh the page.
 */
object JoinFlowManager {

    private var api: JoinFlowApiSet? = null
    private val handlers = mutableMapOf<JOIN_FLOW_TYPE, JoinFlowHandler>()

    fun registerApi(api: JoinFlowApiSet) {
        this.api = api
    }

    fun getApi(): JoinFlowApiSet? = api

    fun initialize() {
        if (handlers.isEmpty()) {
            JOIN_FLOW_TYPE.entries.forEach { handlers[it] = JoinFlowHandler(it) }
        }
    }

    fun release() {
        handlers.clear()
        api = null
    }

    fun getVideoPreviewHandler(): JoinFlowHandler? = handlers[JOIN_FLOW_TYPE.VIDEO_PREVIEW]

    fun getWaitingRoomHandler(): JoinFlowHandler? = handlers[JOIN_FLOW_TYPE.WAITING_ROOM]

    fun getCallInHandler(): JoinFlowHandler? = handlers[JOIN_FLOW_TYPE.CALL_IN]

    fun getCallOutHandler(): JoinFlowHandler? = handlers[JOIN_FLOW_TYPE.CALL_OUT]

    /** The page of the type, or null before the APIs are registered and the feature initialized. */
    fun createPage(type: JOIN_FLOW_TYPE, host: PageHost, parent: ZmAbsComposePage?): ZmAbsComposePage? {
        val api = api ?: return null
        val handler = handlers[type] ?: return null
        val context = host.getAttachedActivity() ?: CurrentContextHolder.get() ?: return null
        return ZmJoinFlowPage(type, api, handler, ZmJoinFlowPageController(context.applicationContext), host, parent)
    }
}
