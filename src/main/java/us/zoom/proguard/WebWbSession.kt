package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import us.zoom.component.sdk.meetingsdk.sink.webwhiteboard.ZmWebWbUISink

/**
 * One web whiteboard session: its coroutine scope, its callback handler, and the controller that
 * attaches the handler to the engine's whiteboard sink on initialize and detaches it on release.
 */
class WebWbSession {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val handler = WebWbHandler()
    private val controller = Controller()

    fun coroutineScope(): CoroutineScope = scope

    fun webHandler(): WebWbHandler = handler

    fun controller(): Controller = controller

    inner class Controller {
        fun initialize() {
            ZmWebWbUISink.observe(handler)
        }

        fun release() {
            ZmWebWbUISink.unobserve(handler)
        }
    }
}
