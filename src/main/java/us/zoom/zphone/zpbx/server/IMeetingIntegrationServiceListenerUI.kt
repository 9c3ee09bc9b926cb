/*
 * Carries meeting-integration events from native code to the SIP call layer and to registered
 * listeners. Each protected or public `On…` entry point wraps a private `…Impl` method. The
 * `…Impl` method logs, usually hands the event to `CmmSIPCallManager` or `AudioRouteController`
 * first, then notifies every listener in the inherited `mListenerList`. Any throwable from that
 * work goes to the default uncaught-exception handler instead of leaving the entry point. The
 * native side is bound through `nativeInit` and released through `nativeUninit`, and the object is
 * reached as one lazily created shared instance.
 */
package us.zoom.zphone.zpbx.server

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.server.ISIPBaseListenerUI
import us.zoom.zphone.server.AudioRouteController

/**
 * Holds the native handle in the inherited `mNativeHandler` and fans each native meeting event out
 * to the listeners registered in the inherited list.
 */
class IMeetingIntegrationServiceListenerUI : ISIPBaseListenerUI() {

    /**
     * Every object in `mListenerList` must implement this interface. The dispatch loops cast each
     * entry to it without checking, so any other type throws `ClassCastException` and stops
     * notification of the remaining listeners.
     */
    interface IMeetingIntegrationServiceListener : ZpnsListener  {
        fun onReceiveEndMeetingNotification(call_id: String?)
        fun onMeetingStateChanged(state: Int)
        fun onPeerJoinMeetingResult(call_id: String?, meeting_num: Long, result: Int)
        /**
         * The overload with `isInviteToMeeting` is only reached through the public four-argument
         * `OnPeerJoinMeetingResult`. The three-argument form is reached through the protected
         * wrapper.
         */
        fun onPeerJoinMeetingResult(call_id: String?, meeting_num: Long, result: Int, isInviteToMeeting: Boolean)
        fun onReceivedJoinMeetingRequest(call_id: String?, meeting_num: Long, pwd: String?, type: Int)
        fun onMeetingStartedResult(call_id: String?, meeting_num: Long, pwd: String?, is_ok: Boolean)
        fun onMeetingAudioSessionStatus(is_on: Boolean)
        fun onReceivedJoinMeetingRequestByPMI(call_id: String?, pmiLinkName: String?, pwd: String?, type: Int)
        fun onMeetingJoinedResult(call_id: String?, is_ok: Boolean)
        fun onMeetingAskToEnableSipAudio(turn_on: Boolean)
        fun onMeetingCancelResult(call_id: String?, result: Int)
    }

    /**
     * Supplies empty bodies for every callback, so a subclass overrides only the events it cares
     * about.
     */
    open class IMeetingIntegrationServiceListenerAdapter : IMeetingIntegrationServiceListener {
        override fun onReceiveEndMeetingNotification(call_id: String?) {}
        override fun onMeetingStateChanged(state: Int) {}
        override fun onPeerJoinMeetingResult(call_id: String?, meeting_num: Long, result: Int) {}
        override fun onPeerJoinMeetingResult(call_id: String?, meeting_num: Long, result: Int, isInviteToMeeting: Boolean) {}
        override fun onReceivedJoinMeetingRequest(call_id: String?, meeting_num: Long, pwd: String?, type: Int) {}
        override fun onMeetingStartedResult(call_id: String?, meeting_num: Long, pwd: String?, is_ok: Boolean) {}
        override fun onMeetingAudioSessionStatus(is_on: Boolean) {}
        override fun onReceivedJoinMeetingRequestByPMI(call_id: String?, pmiLinkName: String?, pwd: String?, type: Int) {}
        override fun onMeetingJoinedResult(call_id: String?, is_ok: Boolean) {}
        override fun onMeetingAskToEnableSipAudio(turn_on: Boolean) {}
        override fun onMeetingCancelResult(call_id: String?, result: Int) {}
    }

    /**
     * Returns the handle created by the native layer; the base class keeps it for later release.
     */
    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    /**
     * Releases the native side only when the base class reports it as initialized, then zeroes the
     * stored handle so the released value is not passed to native code again.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    /**
     * Indicate the meeting service changed to the certain status.
     *
     */
    protected fun OnMeetingStateChanged(state: Int) {
        // Catching `Throwable` keeps errors from the manager or from listeners inside this method;
        // each `On…` wrapper below follows the same pattern.
        try {
            OnMeetingStateChangedImpl(state)
        } catch (e: Throwable) {
            val currentThread = Thread.currentThread()
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            // With no default handler installed, the safe call does nothing and the throwable is
            // dropped without a trace.
            handler?.uncaughtException(currentThread, e)
        }
    }

    /**
     *
     * Indicate the end meeting notification is received.
     *
     */
    protected fun OnReceiveEndMeetingNotification(call_id: String?) {
        try {
            OnReceiveEndMeetingNotificationImpl(call_id)
        } catch (e: Throwable) {
            val currentThread = Thread.currentThread()
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(currentThread, e)
        }
    }

    /**
     *
     * Indicate the join meeting response is received.
     *
     */
    fun OnPeerJoinMeetingResult(call_id: String?, meeting_num: Long, result: Int, isInviteToMeeting: Boolean) {
        // Unlike the other entry points, this one has no try/catch and makes no manager call. It
        // only notifies listeners, so a listener's exception propagates to the caller.
        Logger2.info(TAG, "OnPeerJoinMeetingResult begin, %s, %d, %d, %b", call_id, meeting_num, result, isInviteToMeeting)
        // Iterates whatever `getAll()` returns at this moment; a listener failing mid-loop leaves
        // later listeners un-notified.
        for (obj in mListenerList.getAll()) {
            (obj as IMeetingIntegrationServiceListener).onPeerJoinMeetingResult(call_id, meeting_num, result, isInviteToMeeting) // notify
        }
        Logger2.info(TAG, "OnPeerJoinMeetingResult end")
    }

    /**
     * Kotlin checks non-null parameters of non-private functions on entry, so a null `call_id`
     * throws before the try block and is not routed to the handler.
     */
    protected fun OnPeerJoinMeetingResult(call_id: String, meeting_num: Long, result: Int) {
        try {
            OnPeerJoinMeetingResultImpl(call_id, meeting_num, result)
        } catch (e: Throwable) {
            val currentThread = Thread.currentThread()
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(currentThread, e)
        }
    }

    protected fun OnMeetingStartedResult(call_id: String, meeting_num: Long, pwd: String, is_ok: Boolean) {
        try {
            OnMeetingStartedResultImpl(call_id, meeting_num, pwd, is_ok)
        } catch (e: Throwable) {
            val currentThread = java.lang.Thread.currentThread()
            val uncaughtHandler = java.lang.Thread.getDefaultUncaughtExceptionHandler()
            uncaughtHandler?.uncaughtException(currentThread, e)
        }
    }

    /**
     * Public, unlike most wrappers, so it can be called directly as well as from native code;
     * errors still go to the default handler.
     */
    fun OnMeetingAudioSessionStatus(is_on: Boolean) {
        try {
            OnMeetingAudioSessionStatusImpl(is_on)
        } catch (e: Throwable) {
            val currentThread = java.lang.Thread.currentThread()
            val uncaughtHandler = java.lang.Thread.getDefaultUncaughtExceptionHandler()
            uncaughtHandler?.uncaughtException(currentThread, e)
        }
    }

    protected fun OnReceivedJoinMeetingRequest(call_id: String, meeting_num: Long, pwd: String, type: Int) {
        try {
            OnReceivedJoinMeetingRequestImpl(call_id, meeting_num, pwd, type)
        } catch (e: Throwable) {
            val currentThread = java.lang.Thread.currentThread()
            val uncaughtHandler = java.lang.Thread.getDefaultUncaughtExceptionHandler()
            uncaughtHandler?.uncaughtException(currentThread, e)
        }
    }

    protected fun OnReceivedJoinMeetingRequestByPMI(call_id: String, pmiLink: String, pwd: String, type: Int) {
        try {
            OnReceivedJoinMeetingRequestByPMIImpl(call_id, pmiLink, pwd, type)
        } catch (e: Throwable) {
            val currentThread = java.lang.Thread.currentThread()
            val uncaughtHandler = java.lang.Thread.getDefaultUncaughtExceptionHandler()
            uncaughtHandler?.uncaughtException(currentThread, e)
        }
    }

    protected fun OnMeetingJoinedResult(call_id: String, is_ok: Boolean) {
        try {
            OnMeetingJoinedResultImpl(call_id, is_ok)
        } catch (e: Throwable) {
            val currentThread = java.lang.Thread.currentThread()
            val uncaughtHandler = java.lang.Thread.getDefaultUncaughtExceptionHandler()
            uncaughtHandler?.uncaughtException(currentThread, e)
        }
    }

    /**
     * The `is_enable` flag is passed on unchanged as the listeners' `turn_on` argument.
     */
    fun OnMeetingAskToEnableSipAudio(is_enable: Boolean) {
        try {
            OnMeetingAskToEnableSipAudioImpl(is_enable)
        } catch (e: Throwable) {
            val currentThread = java.lang.Thread.currentThread()
            val uncaughtHandler = java.lang.Thread.getDefaultUncaughtExceptionHandler()
            uncaughtHandler?.uncaughtException(currentThread, e)
        }
    }

    protected fun OnMeetingCancelResult(call_id: String?, result: Int) {
        try {
            OnMeetingCancelResultImpl(call_id, result)
        } catch (e: Throwable) {
            val currentThread = java.lang.Thread.currentThread()
            val uncaughtHandler = java.lang.Thread.getDefaultUncaughtExceptionHandler()
            uncaughtHandler?.uncaughtException(currentThread, e)
        }
    }

    /**
     * The manager is updated before listeners run, so a listener already sees the manager's new
     * state. If the manager call throws, no listener is notified.
     */
    private fun OnMeetingStateChangedImpl(state: Int) {
        Logger2.info(TAG, "OnMeetingStateChangedImpl begin, %d", state)
        CmmSIPCallManager.getInstance().handleMeetingStateChanged(state)
        for (obj in mListenerList.getAll()) {
            (obj as IMeetingIntegrationServiceListener).onMeetingStateChanged(state)
        }
        Logger2.info(TAG, "OnMeetingStateChangedImpl end")
    }

    private fun OnReceiveEndMeetingNotificationImpl(call_id: String?) {
        Logger2.info(TAG, "OnReceiveEndMeetingNotificationImpl begin, %s", call_id)
        CmmSIPCallManager.getInstance().handleEndMeetingNotification(call_id)
        for (obj in mListenerList.getAll()) {
            (obj as IMeetingIntegrationServiceListener).onReceiveEndMeetingNotification(call_id)
        }
        Logger2.info(TAG, "OnReceiveEndMeetingNotificationImpl end")
    }

    private fun OnPeerJoinMeetingResultImpl(call_id: String, meeting_num: Long, result: Int) {
        Logger2.info(TAG, "OnPeerJoinMeetingResultImpl begin, %s, %d, %d", call_id, meeting_num, result)
        CmmSIPCallManager.getInstance().handlePeerJoinMeetingResult(call_id, meeting_num, result)
        for (obj in mListenerList.getAll()) {
            (obj as IMeetingIntegrationServiceListener).onPeerJoinMeetingResult(call_id, meeting_num, result) // notify
        }
        Logger2.info(TAG, "OnPeerJoinMeetingResultImpl end")
    }

    private fun OnMeetingStartedResultImpl(call_id: String, meeting_num: Long, pwd: String, is_ok: Boolean) {
        // The password is passed to the manager and to listeners but is left out of the log line.
        Logger2.info(TAG, "OnMeetingStartedResultImpl begin, %s, %d, %b", call_id, meeting_num, is_ok)
        CmmSIPCallManager.getInstance().handleMeetingStartedResult(call_id, meeting_num, pwd, is_ok)
        for (obj in mListenerList.getAll()) {
            (obj as IMeetingIntegrationServiceListener).onMeetingStartedResult(call_id, meeting_num, pwd, is_ok) // notify
        }
        Logger2.info(TAG, "OnMeetingStartedResultImpl end")
    }

    private fun OnMeetingAudioSessionStatusImpl(is_on: Boolean) {
        Logger2.info(TAG, "OnMeetingAudioSessionStatusImpl begin,%b", is_on)
        // Audio-session status goes to `AudioRouteController`, not to `CmmSIPCallManager` as the
        // other events do.
        AudioRouteController.getInstance().handleMeetingAudioSessionStatus(is_on)
        for (obj in mListenerList.getAll()) {
            (obj as IMeetingIntegrationServiceListener).onMeetingAudioSessionStatus(is_on) // notify
        }
        Logger2.info(TAG, "OnMeetingAudioSessionStatusImpl end")
    }

    private fun OnReceivedJoinMeetingRequestImpl(call_id: String, meeting_num: Long, pwd: String, type: Int) {
        Logger2.info(TAG, "OnReceivedJoinMeetingRequestImpl begin, %s, %d, %d", call_id, meeting_num, type)
        // A join request identified by meeting number passes `null` for the link argument of the
        // shared handler.
        CmmSIPCallManager.getInstance().handleJoinMeetingRequest(call_id, meeting_num, null, pwd, type)
        for (obj in mListenerList.getAll()) {
            (obj as IMeetingIntegrationServiceListener).onReceivedJoinMeetingRequest(call_id, meeting_num, pwd, type)
        }
        Logger2.info(TAG, "OnReceivedJoinMeetingRequestImpl end")
    }

    private fun OnReceivedJoinMeetingRequestByPMIImpl(call_id: String, pmiLink: String, pwd: String, type: Int) {
        Logger2.info(TAG, "OnReceivedJoinMeetingRequestByPMIImpl begin, %s, %s, %d", call_id, pmiLink, type)
        // A join request identified by link reuses the same handler with meeting number 0. For
        // example, link "abc" with type 2 becomes `handleJoinMeetingRequest(id, 0, "abc", pwd,
        // 2)`.
        CmmSIPCallManager.getInstance().handleJoinMeetingRequest(call_id, 0, pmiLink, pwd, type)
        for (obj in mListenerList.getAll()) {
            (obj as IMeetingIntegrationServiceListener).onReceivedJoinMeetingRequestByPMI(call_id, pmiLink, pwd, type)
        }
        Logger2.info(TAG, "OnReceivedJoinMeetingRequestByPMIImpl end")
    }

    private fun OnMeetingJoinedResultImpl(call_id: String, is_ok: Boolean) {
        Logger2.info(TAG, "OnMeetingJoinedResultImpl begin, %s, %b", call_id, is_ok)
        CmmSIPCallManager.getInstance().handleMeetingJoinedResult(call_id, is_ok)
        for (obj in mListenerList.getAll()) {
            (obj as IMeetingIntegrationServiceListener).onMeetingJoinedResult(call_id, is_ok) // notify
        }
        Logger2.info(TAG, "OnMeetingJoinedResultImpl end")
    }

    /**
     * No manager is involved for this event; it only reaches listeners.
     */
    private fun OnMeetingAskToEnableSipAudioImpl(is_enable: Boolean) {
        Logger2.info(TAG, "OnMeetingAskToEnableSipAudioImpl begin,%b", is_enable)
        for (obj in mListenerList.getAll()) {
            (obj as IMeetingIntegrationServiceListener).onMeetingAskToEnableSipAudio(is_enable) // notify
        }
        Logger2.info(TAG, "OnMeetingAskToEnableSipAudioImpl end")
    }

    private fun OnMeetingCancelResultImpl(call_id: String?, result: Int) {
        Logger2.info(TAG, "OnPeerJoinMeetingResultImpl begin, %s, %d", call_id, result)
        // The cancel result is given to the manager first, then to each listener with the same
        // `call_id` and `result`.
        CmmSIPCallManager.getInstance().handleMeetingCancelResult(call_id, result)
        for (obj in mListenerList.getAll()) {
            (obj as IMeetingIntegrationServiceListener).onMeetingCancelResult(call_id, result) // notify
        }
        Logger2.info(TAG, "OnPeerJoinMeetingResultImpl end")
    }

    companion object {
        const val TAG = "IMeetingIntegrationServiceListenerUI"

        @JvmStatic
        val instance: IMeetingIntegrationServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IMeetingIntegrationServiceListenerUI()
        }
    }
}
