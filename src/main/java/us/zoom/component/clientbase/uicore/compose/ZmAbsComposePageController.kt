package us.zoom.component.clientbase.uicore.compose

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * State and actions behind a Compose page. The lifecycle methods are called by whoever owns the
 * controller; all but [onClear] do nothing by default.
 */
abstract class ZmAbsComposePageController {

    /** Runs the controller's work on the main thread until [onClear] cancels it. */
    @get:JvmName("controllerScopeValue")
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** A controller overrides one of these three: each answers the next by default. */
    open fun getContext(): Context = appContext()

    open fun appContext(): Context = getAppContext()

    open fun getAppContext(): Context = getContext()

    /** The page, the controller and what it shows live as long as the controller: one scope. */
    fun pageScope(): CoroutineScope = scope

    fun controllerScope(): CoroutineScope = scope

    fun displayScope(): CoroutineScope = scope

    fun getLifecycleScope(): CoroutineScope = scope

    fun getScope(): CoroutineScope = scope

    fun getCoroutineScope(): CoroutineScope = scope

    @get:JvmName("coroutineScopeValue")
    val coroutineScope: CoroutineScope
        get() = scope

    fun getPageScope(): CoroutineScope = scope

    @get:JvmName("pageScopeValue")
    val pageScope: CoroutineScope
        get() = scope

    /** The owner this controller names when it posts on the meeting's event bus: its scope. */
    fun getEventOwner(): Any = scope

    open fun onCreate() {
    }

    /** The controller is made and about to prepare its data. */
    open fun onInit() {
    }

    /** The page fills the controller's data (its first list). */
    open fun onInitData() {
    }

    /** The page that owns the controller takes it on (or lets it go): the controller starts (or stops) listening. */
    fun attach() = onAttach()

    fun detach() = onDetach()

    protected open fun onAttach() {
    }

    protected open fun onDetach() {
    }

    open fun onPrepare() {
    }

    open fun onStart() {
    }

    /** The page is on screen and its controller at work. */
    open fun onActivate() {
    }

    open fun onDeactivate() {
    }

    /** The page's view is on screen (attached), or has left it. */
    open fun onViewAttached() {
    }

    open fun onViewDetached() {
    }

    open fun onResume() {
    }

    open fun onPause() {
    }

    open fun onStop() {
    }

    /** Cancels [scope]; a controller that overrides this calls super. */
    open fun onClear() {
        scope.cancel()
    }

    open fun onDestroy() {
    }
}
