/*
 * A single native sink for the Mitel voicemail service that passes the folder's unread count to
 * each registered SimpleListener.
 */
package us.zoom.zphone.zpsi.server.mitel

import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/** Native sink of the Mitel voicemail service. */
class IMitelVoicemailServiceListenerUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        private val INSTANCE: IMitelVoicemailServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IMitelVoicemailServiceListenerUI() }

        @JvmStatic
        fun getInstance(): IMitelVoicemailServiceListenerUI = INSTANCE
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    // Called from native code when the voicemail folder's unread count changes.
    protected fun OnFolderUnreadCountChanged(count: Int) {
        // Listeners of other types in the shared list are skipped.
        for (listener in mListenerList.getAll()) (listener as? SimpleListener)?.onUnreadCountChanged(count)
    }

    /**
     * The default body lets an implementer leave the method out; this interface has only this one
     * event.
     */
    interface SimpleListener : ZpnsListener {
        fun onUnreadCountChanged(count: Int) {}
    }

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)
}
