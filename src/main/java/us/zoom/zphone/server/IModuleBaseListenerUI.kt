/*
 * Hands the events every native phone module sends to the registered ModuleBaseListeners: the
 * engine calls the protected methods (module event, network change, release), and each passes the
 * event to the listeners in the shared list that implement that interface. The native counterpart
 * is created by init, which addListener runs first. nativeUninit releases it through releaseNative
 * only while its handle is nonzero, then resets the handle to 0.
 */
package us.zoom.zphone.server

import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener

/**
 * Receives the events that every native phone module sends (module events, network connection,
 * release) and hands them to its listeners. The module-specific sinks build on its native handle.
 */
class IModuleBaseListenerUI private constructor() : ISIPBaseListenerUI() {

    companion object {
        private const val TAG = "IModuleBaseListenerUI"

        /**
         * Created once, under a lock, on first use.
         */
        private val INSTANCE: IModuleBaseListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IModuleBaseListenerUI()
        }

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    interface ModuleBaseListener : ZpnsListener {
        fun onModuleEvent(event: Int)

        fun onNetworkConnectionChanged(isNetconnect: Boolean)

        fun onModuleRelease()
    }

    open class ModuleBaseListenerAdapter : ModuleBaseListener {
        override fun onModuleEvent(event: Int) {
        }

        override fun onNetworkConnectionChanged(isNetconnect: Boolean) {
        }

        override fun onModuleRelease() {
        }
    }

    open class SimpleModuleBaseListener : ModuleBaseListenerAdapter() {
        open fun onModuleStopped(willRestartLater: Boolean) {}

        open fun onModuleStarted() {}
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    protected fun onModuleEvent(event: Int) {
        // Module events are logged before dispatch; network and release events are not.
        Logger2.info(TAG, "onModuleEvent event=$event")
        mListenerList.getAll().filterIsInstance<ModuleBaseListener>().forEach { it.onModuleEvent(event) }
    }

    protected fun onNetworkConnectionChanged(isNetconnect: Boolean) {
        mListenerList.getAll().filterIsInstance<ModuleBaseListener>()
            .forEach { it.onNetworkConnectionChanged(isNetconnect) }
    }

    /**
     * This only informs listeners; the native counterpart stays until nativeUninit frees it.
     */
    protected fun onModuleRelease() {
        mListenerList.getAll().filterIsInstance<ModuleBaseListener>().forEach { it.onModuleRelease() }
    }
}
