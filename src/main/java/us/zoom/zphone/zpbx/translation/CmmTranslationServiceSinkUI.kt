/*
 * Process-wide sink that owns a native handle for translation-service events and forwards a
 * language-change callback to registered listeners. CmmTranslationService attaches this handle in
 * registerEventSink and detaches it in releaseEventSink. nativeUninit frees the handle only while
 * initialized() is true and then sets mNativeHandler to 0.
 */
package us.zoom.zphone.zpbx.translation

import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

class CmmTranslationServiceSinkUI private constructor() : ISIPBaseListenerUI() {

    interface TranslateLanguageListener : ZpnsListener {
        fun onLanguageChanged()
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        if (this.initialized()) {
            nativeUninitImpl(this.mNativeHandler)
            this.mNativeHandler = 0L
            Logger2.info(TAG, "nativeUninit")
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(handle: Long)

    open class EmptyTranslateLanguageListener : TranslateLanguageListener {
        override fun onLanguageChanged() {}
    }

    /**
     * Only TranslateLanguageListener instances are notified; an exception from one listener stops
     * the loop and goes to the wrapper's handler.
     */
    private fun onTranslateLanguageChangedImpl() {
        for (listener in this.mListenerList.getAll()) {
            if (listener is TranslateLanguageListener) {
                listener.onLanguageChanged()
            }
        }
    }

    /**
     * Clears the listeners before releasing the native handle.
     */
    fun destroyAllSink() {
        clearListener()
        nativeUninit()
        Logger2.info(TAG, "destroyAllSink")
    }

    protected fun onTranslateLanguageChanged() {
        try {
            Logger2.info(TAG, "onTranslateLanguageChanged")
            onTranslateLanguageChangedImpl()
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    companion object {
        const val TAG = "CmmTranslationServiceSinkUI"

        @Volatile
        private var instance: CmmTranslationServiceSinkUI? = null

        fun getInstance(): CmmTranslationServiceSinkUI {
            instance?.let {
                return it
            }
            return synchronized(this) {
                instance ?: CmmTranslationServiceSinkUI().also {
                    instance = it
                }
            }
        }
    }
}
