package us.zoom.zphone.server

import us.zoom.proguard.ZpnsListener
import us.zoom.proguard.ZpnsListenerList

/**
 * Base of the phone's native event sinks: holds the handle of the native counterpart (0 while
 * none exists) and the listeners the events are handed to.
 */
abstract class ISIPBaseListenerUI {
    @JvmField
    protected val mListenerList = ZpnsListenerList()

    var mNativeHandler: Long = 0

    /** Creates the native counterpart unless it exists; returns its handle, 0 on failure. */
    fun init(): Long {
        if (!initialized()) {
            mNativeHandler = try {
                nativeInit()
            } catch (e: Throwable) {
                0L
            }
        }
        return mNativeHandler
    }

    fun initialized(): Boolean = mNativeHandler != 0L

    protected abstract fun nativeInit(): Long

    abstract fun nativeUninit()

    open fun addListener(listener: ZpnsListener?) {
        if (listener == null) {
            return
        }
        init()
        mListenerList.add(listener)
    }

    open fun removeListener(listener: ZpnsListener?) {
        mListenerList.remove(listener)
    }

    fun clearListener() {
        mListenerList.clear()
    }
}
