/*
 * Forwards call-log changes through one shared instance. Pages register a CallHistoryListener, and
 * notifyCallHistoryChanged calls onCallHistoryChanged on each of them.
 */
package us.zoom.zphone.zpsi.server

import us.zoom.proguard.ZpnsListener
import us.zoom.proguard.ZpnsListenerList

/** Tells the call-history pages that the third-party PBX call log they show has changed. */
class CallHistoryUICallBack private constructor() {
    companion object {
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CallHistoryUICallBack() }

        @JvmStatic
        fun getInstance(): CallHistoryUICallBack = INSTANCE
    }

    interface CallHistoryListener : ZpnsListener {
        fun onCallHistoryChanged()
    }

    private val listeners = ZpnsListenerList()

    fun addListener(listener: CallHistoryListener?) {
        if (listener != null) listeners.add(listener)
    }

    fun removeListener(listener: CallHistoryListener?) {
        listeners.remove(listener)
    }

    fun notifyCallHistoryChanged() {
        // Only CallHistoryListener entries are called. Other ZpnsListener kinds in the list are
        // skipped.
        listeners.getAll().filterIsInstance<CallHistoryListener>().forEach { it.onCallHistoryChanged() }
    }
}
