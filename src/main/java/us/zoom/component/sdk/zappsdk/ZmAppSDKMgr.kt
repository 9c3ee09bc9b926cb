/*
 * Serves as the single entry point for the app SDK. initialize loads the native libraries and
 * starts the native side once, and release tears it down. The module getters and getCoroutineScope
 * forward to whichever ZmAppSDKImpl is current, so after release they return the modules of a
 * fresh instance.
 */
package us.zoom.component.sdk.zappsdk

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import us.zoom.proguard.Logger
import us.zoom.proguard.ZmAppModule
import us.zoom.proguard.ZmAppModuleProvider
import us.zoom.proguard.ZmAppSDKImpl
import us.zoom.proguard.ZmAppServiceModule
import us.zoom.proguard.ZmAppSinkModule

/**
 * ZoomApps SDK entrance
 */
object ZmAppSDKMgr : ZmAppModuleProvider {

    private var sdkImpl = ZmAppSDKImpl()

    /**
     * Guards initialize and release so their native work runs only once per init and release
     * cycle.
     */
    private var initialized = false

    private val tag = ZmAppSDKMgr::class.java.simpleName

    /**
     * Must be set through attachAppContext before it is read; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appCtx: Context

    fun isInitialized() = initialized

    @JvmStatic
    fun prepare() {
    }

    fun initialize(appType: Int, setServiceSink: Boolean = false) {
        if (!initialized) {
            Logger.w(tag, "initialize called")
            // The libraries load first because the external nativeInitImpl binds to code inside
            // them.
            loadNativeLibraries()
            nativeInitImpl(appType, setServiceSink)
            initialized = true
        }
    }

    fun release() {
        if (!initialized) return
        Logger.w(tag, "release called")
        nativeUninitImpl()
        // Cancels the children of the current impl's scope before resetImpl replaces that impl.
        // Swapping these two steps would cancel the new impl's scope and leave the old jobs
        // running.
        getCoroutineScope().coroutineContext.cancelChildren()
        resetImpl()
        initialized = false
    }

    private fun loadNativeLibraries() {
        System.loadLibrary("zApp")
        System.loadLibrary("zAppUI")
    }

    fun resetImpl() {
        sdkImpl = ZmAppSDKImpl()
    }

    private external fun nativeInitImpl(type: Int, setServiceSink: Boolean)

    private external fun nativeUninitImpl()

    override fun getAppModule(): ZmAppModule {
        return sdkImpl.getAppModule()
    }

    override fun getSinkModule(): ZmAppSinkModule {
        return sdkImpl.getSinkModule()
    }

    override fun getServiceModule(): ZmAppServiceModule {
        return sdkImpl.getServiceModule()
    }

    fun getCoroutineScope(): CoroutineScope {
        return sdkImpl.getCoroutineScope()
    }

    fun attachAppContext(context: Context) {
        Logger.w(tag, "setAppContext called")
        appCtx = context
    }
}
