/*
 * Holds one shared listener object whose native side is created by nativeInitImpl and released by
 * nativeUninitImpl. When the load-complete callback runs, it resets the FaxManager singleton and
 * then notifies the registered listeners that implement FaxDataLoadedListener. PBXFaxDataService
 * attaches and detaches this object's native handle.
 */
package us.zoom.zphone.zpbx.efax

import us.zoom.proguard.FaxManager
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

class IPBXFaxDataStorageSinkUI: ISIPBaseListenerUI() {
    companion object {
        private const val TAG = "IPBXFaxDataStorageSinkUI"
        @Volatile
        private var mInstance: IPBXFaxDataStorageSinkUI? = null
        /**
         * Creates the single instance on first access while holding the companion's lock, so every
         * later read returns the same object.
         */
        val instance: IPBXFaxDataStorageSinkUI
            get() {
                synchronized(this) {
                    if (mInstance == null) {
                        synchronized(this) {
                            if (mInstance == null) {
                                mInstance = IPBXFaxDataStorageSinkUI()
                            }
                        }
                    }
                    return mInstance!!
                }
            }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        if (!this.initialized()) {
            return
        }
        // Clears the inherited handle once the native side has been released.
        nativeUninitImpl(mNativeHandler)
        mNativeHandler = 0L
    }

    private fun OnAllFaxDataLoadedImpl() {
        Logger2.e(TAG, "OnAllFaxDataLoadedImpl begin")
        // The reset runs before any listener is notified, so listeners see the manager in its
        // reset state.
        FaxManager.instance.reset()
        val listeners = mListenerList.all
        for (listener in listeners) {
            // Registered listeners that do not implement this interface are skipped.
            if (listener is FaxDataLoadedListener) {
                listener.onAllFaxDataLoaded()
            }
        }
        Logger2.e(TAG, "OnAllFaxDataLoadedImpl end")
    }

    protected fun OnAllFaxDataLoaded() {
        // Any Throwable from the handler is passed to the default uncaught-exception handler, if
        // one is set, instead of escaping to the caller. If no handler is set, the Throwable is
        // dropped.
        try {
            OnAllFaxDataLoadedImpl()
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    interface FaxDataLoadedListener : ZpnsListener {
        fun onAllFaxDataLoaded()

    }
    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativePtr: Long)
}
