/*
 * Holds process-wide web whiteboard state: the app context, an optional API implementation, two
 * share flags and a replaceable session. initialize starts the session controller once. release
 * cancels jobs in the session's coroutine scope, releases the controller, then swaps in a fresh
 * session so a later initialize starts clean. notifyWbWebStatusRefresh emits into a shared flow
 * that observers collect through statusFlow. getWebHandler returns null until initialize has run.
 */
package us.zoom.component.features.webwhiteboard

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import us.zoom.proguard.Logger2
import us.zoom.proguard.WebWbApi
import us.zoom.proguard.WebWbHandler
import us.zoom.proguard.WebWbSession

object ZmWebWbMgr {

    private const val TAG = "ZmWebWbMgr"

    lateinit var appCtx: Context

    /**
     * The flow has no replay, so a refresh emitted while nobody collects is lost.
     * extraBufferCapacity lets one event wait for slow collectors before emit suspends.
     */
    private val refreshFlow = MutableSharedFlow<Unit>(extraBufferCapacity = SLOT_COUNT)
    val statusFlow = refreshFlow.asSharedFlow()

    var launchFromShare = false
    var videoOnBeforeShare = false

    private var initialized = false

    private var api: WebWbApi? = null

    var session = WebWbSession()
        private set

    /**
     * Registers the API implementation
     *
     * @param api Implementation of [WebWbApi]
     */
    fun registerApi(api: WebWbApi) {
        Logger2.info(TAG, "registerAPI called")
        ZmWebWbMgr.api = api
    }

    fun getApi(): WebWbApi? {
        return api
    }

    /**
     * Sends status refresh event to observers of [statusFlow]
     */
    fun notifyWbWebStatusRefresh() {
        // Runs in the session scope, so a refresh still pending when release cancels children is
        // never emitted.
        scope.launch {
            Logger2.info(TAG, "notifyWbWebStatusRefresh")
            refreshFlow.emit(Unit)
        }
    }

    /**
     * Initializes the session resources once until [release] is called
     */
    fun initialize() {
        if (!initialized) {
            Logger2.info(TAG, "initialize called")
            session.controller().initialize()
            initialized = true
        }
    }

    /**
     * Release internal session resources, cancels coroutines launched in session scope
     */
    fun release() {
        if (initialized) {
            Logger2.info(TAG, "release called")
            // Cancelling must come before resetSession, because the scope getter reads the current
            // session and would afterwards point at the new one.
            scope.coroutineContext.cancelChildren()
            session.controller().release()
            resetSession()
            initialized = false
        }
    }

    /**
     * This is a getter rather than a stored value, so it always returns the scope of whichever
     * session is current.
     */
    private val scope: CoroutineScope
        get() = session.coroutineScope()

    fun getWebHandler(): WebWbHandler? {
        return if (initialized) session.webHandler() else null
    }

    private fun resetSession() {
        session = WebWbSession()
    }

    /**
     * Init app context
     *
     * @param context Application context
     */
    fun initContext(context: Context) {
        appCtx = context
    }

    private const val SLOT_COUNT = 1
}
