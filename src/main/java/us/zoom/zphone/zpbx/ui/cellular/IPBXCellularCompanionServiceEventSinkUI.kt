/*
 * Receives results of cellular companion requests and change events through nine protected
 * callbacks, and passes each one to every listener registered with the shared singleton. Each
 * protected callback runs its private Impl counterpart inside a catch-all. The Impl methods log a
 * begin line, then some of them hand the event to PbxCellularCompanionMgr, then they loop over the
 * inherited listener list. The manager call always comes before the listener loop, so the manager
 * has already seen the event by the time any listener reacts. The only other state is the native
 * handle, which the base class holds and which nativeInit and nativeUninit create and release.
 */
package us.zoom.zphone.zpbx.ui.cellular

import kotlin.jvm.JvmStatic
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/**
 * The constructor is protected, so code outside the class hierarchy reaches the object only
 * through instance, and all callbacks arrive at that one object.
 */
class IPBXCellularCompanionServiceEventSinkUI protected constructor() :
    ISIPBaseListenerUI() {

    companion object {
        const val TAG = "IPBXCellularCompanionServiceEventSinkUI"

        @JvmStatic
        val instance: IPBXCellularCompanionServiceEventSinkUI by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            IPBXCellularCompanionServiceEventSinkUI()
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    /**
     * Returns the handle produced by the native side, and the base class keeps it as
     * mNativeHandler.
     */
    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    /**
     * Releases the native handle only while initialized() reports true. It then sets the stored
     * handle to 0, so the released value is not kept.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    /**
     * Runs the contact sync before notifying listeners, so a listener that reads contacts sees the
     * relay numbers already synced.
     */
    private fun onCellularCompanionTempRelayNumbersChangedImpl() {
        Logger2.e(TAG, "onCellularCompanionTempRelayNumbersChangedImpl begin")
        PbxCellularCompanionMgr.syncRelayNumbersToContacts()
        val listeners = mListenerList.getAll()
        // Each entry is cast to the sink interface. An entry of any other type throws
        // ClassCastException, which ends the loop, so later listeners are not called. The
        // exception then goes to the wrapper's catch.
        for (listener in listeners) {
            (listener as IPBXCellularCompanionServiceEventSink).onCellularCompanionTempRelayNumbersChanged()
        }
        Logger2.e(TAG, "onCellularCompanionTempRelayNumbersChangedImpl end")
    }

    /**
     * A Throwable from the Impl, including one thrown by a listener, goes to the thread's default
     * uncaught handler when one is set. When no handler is set it is silently dropped. In neither
     * case does it reach the caller of this method.
     */
    protected fun onCellularCompanionTempRelayNumbersChanged() {
        try {
            onCellularCompanionTempRelayNumbersChangedImpl()
        } catch (e: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun onRequestDoneForBindMobileNumberImpl(
        number: String?,
        isoCode: String?,
        errorCode: Int
    ) {
        Logger2.e(
            TAG,
            "onRequestDoneForBindMobileNumberImpl begin, number=%s, isoCode=%s, errorCode=%d",
            number,
            isoCode,
            errorCode
        )
        // Only errorCode goes to the manager. The number and isoCode are used only in the log line
        // and the listener calls.
        PbxCellularCompanionMgr.onRequestDoneForCompanionMode(errorCode)
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            (listener as IPBXCellularCompanionServiceEventSink).onRequestDoneForBindMobileNumber(number, isoCode, errorCode)
        }
        Logger2.e(TAG, "onRequestDoneForBindMobileNumberImpl end")
    }

    protected fun onRequestDoneForBindMobileNumber(
        number: String?,
        isoCode: String?,
        errorCode: Int
    ) {
        try {
            onRequestDoneForBindMobileNumberImpl(number, isoCode, errorCode)
        } catch (e: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun onRequestDoneForCellularCompanionInfoImpl(success: Boolean) {
        Logger2.e(
            TAG,
            "onRequestDoneForCellularCompanionInfoImpl begin, success:$success"
        )
        // The temp relay list is fetched from the manager and logged only on success. For example,
        // with success=false the line is skipped, and the manager and listeners still get false.
        if (success) {
            Logger2.e(
                TAG,
                "onRequestDoneForCellularCompanionInfoImpl list:" + PbxCellularCompanionMgr.getTempRelayNumbers()
            )
        }
        // The manager is told the outcome before the listener loop, so listeners can read the
        // manager's updated state.
        PbxCellularCompanionMgr.onRequestDoneForCellularCompanionInfo(success)
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            (listener as IPBXCellularCompanionServiceEventSink).onRequestDoneForCellularCompanionInfo(success)
        }
        Logger2.e(TAG, "onRequestDoneForCellularCompanionInfoImpl end")
    }

    protected fun onRequestDoneForCellularCompanionInfo(success: Boolean) {
        try {
            onRequestDoneForCellularCompanionInfoImpl(success)
        } catch (e: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun onRequestDoneForRelayNumberImpl(
        outboundDid: String?,
        destinationNumber: String?,
        relayNumber: String?,
        numberType: Int
    ) {
        Logger2.e(
            TAG,
            "onRequestDoneForRelayNumberImpl begin, outboundDid=%s, destinationNumber=%s, relayNumber=%s,numberType=%s",
            outboundDid,
            destinationNumber,
            relayNumber,
            numberType
        )
        // Nulls are replaced with empty strings for the manager only. For example, when
        // relayNumber is null, the manager receives "" while every listener still receives null.
        PbxCellularCompanionMgr.onRequestDoneForRelayNumber(
            outboundDid ?: "",
            destinationNumber ?: "",
            relayNumber ?: "",
            numberType
        )
        val listeners = mListenerList.getAll()
        // Listeners get the four original nullable values, not the empty-string versions given to
        // the manager.
        for (listener in listeners) {
            (listener as IPBXCellularCompanionServiceEventSink).onRequestDoneForRelayNumber(
                outboundDid,
                destinationNumber,
                relayNumber,
                numberType
            )
        }
        Logger2.e(TAG, "onRequestDoneForRelayNumberImpl end")
    }

    protected fun onRequestDoneForRelayNumber(
        outboundDid: String?,
        destinationNumber: String?,
        relayNumber: String?,
        numberType: Int
    ) {
        try {
            onRequestDoneForRelayNumberImpl(outboundDid, destinationNumber, relayNumber, numberType)
        } catch (e: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Nothing here calls PbxCellularCompanionMgr. The result goes only to the log and the
     * listeners.
     */
    private fun onRequestDoneForSendVerifyCodeImpl(errCode: Int, reqId: String?) {
        Logger2.e(
            TAG,
            "onRequestDoneForSendVerifyCodeImpl begin, errCode=%d, reqId=%s",
            errCode,
            reqId
        )
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            (listener as IPBXCellularCompanionServiceEventSink).onRequestDoneForSendVerifyCode(errCode, reqId)
        }
        Logger2.e(TAG, "onRequestDoneForSendVerifyCodeImpl end")
    }

    protected fun onRequestDoneForSendVerifyCode(errCode: Int, reqId: String?) {
        try {
            onRequestDoneForSendVerifyCodeImpl(errCode, reqId)
        } catch (e: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Unlike the bind result, the unbind result is not passed to PbxCellularCompanionMgr. It
     * reaches only the log and the listeners.
     */
    private fun onRequestDoneForUnbindMobileNumberImpl(
        number: String?,
        errorCode: Int
    ) {
        Logger2.e(
            TAG,
            "onRequestDoneForUnbindMobileNumberImpl begin, number=%s, errorCode=%d",
            number,
            errorCode
        )
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            (listener as IPBXCellularCompanionServiceEventSink).onRequestDoneForUnbindMobileNumber(number, errorCode)
        }
        Logger2.e(TAG, "onRequestDoneForUnbindMobileNumberImpl end")
    }

    protected fun onRequestDoneForUnbindMobileNumber(number: String?, errorCode: Int) {
        try {
            onRequestDoneForUnbindMobileNumberImpl(number, errorCode)
        } catch (e: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * The manager receives errorCode before any listener, so its mode state is updated first.
     */
    private fun onRequestDoneForUpdateCellularCompanionModeImpl(errorCode: Int) {
        Logger2.e(
            TAG,
            "onRequestDoneForUpdateCellularCompanionModeImpl begin, errorCode=%d",
            errorCode
        )
        PbxCellularCompanionMgr.onRequestDoneForUpdateCellularCompanionMode(errorCode)
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            (listener as IPBXCellularCompanionServiceEventSink).onRequestDoneForUpdateCellularCompanionMode(errorCode)
        }
        Logger2.e(TAG, "onRequestDoneForUpdateCellularCompanionModeImpl end")
    }

    protected fun onRequestDoneForUpdateCellularCompanionMode(errorCode: Int) {
        try {
            onRequestDoneForUpdateCellularCompanionModeImpl(errorCode)
        } catch (e: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * The country code check result goes only to the log and the listeners. The manager is not
     * called.
     */
    private fun onRequestDoneForVerifyCellularCountryCodeImpl(isoCode: String?, errorCode: Int) {
        Logger2.e(
            TAG,
            "onRequestDoneForVerifyCellularCountryCodeImpl begin, isoCode=%s, errorCode=%d",
            isoCode,
            errorCode
        )
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            (listener as IPBXCellularCompanionServiceEventSink).onRequestDoneForVerifyCellularCountryCode(isoCode, errorCode)
        }
        Logger2.e(TAG, "onRequestDoneForVerifyCellularCountryCodeImpl end")
    }

    protected fun onRequestDoneForVerifyCellularCountryCode(isoCode: String?, errorCode: Int) {
        try {
            onRequestDoneForVerifyCellularCountryCodeImpl(isoCode, errorCode)
        } catch (e: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Carries no data. The listeners are only told that the verified mode changed, and the manager
     * is not called.
     */
    private fun onVerifiedCellularCompanionModeChangedImpl() {
        Logger2.e(TAG, "onVerifiedCellularCompanionModeChangedImpl begin")
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            (listener as IPBXCellularCompanionServiceEventSink).onVerifiedCellularCompanionModeChanged()
        }
        Logger2.e(TAG, "onVerifiedCellularCompanionModeChangedImpl end")
    }

    protected fun onVerifiedCellularCompanionModeChanged() {
        try {
            onVerifiedCellularCompanionModeChangedImpl()
        } catch (e: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Callback contract for listeners. Every registered listener must implement it, because the
     * dispatch loops cast each entry to this type. Each method matches exactly one protected
     * callback of the outer class.
     */
    interface IPBXCellularCompanionServiceEventSink : ZpnsListener {
        /**
         * 验证短信的代码请求完成
         */
        fun onRequestDoneForSendVerifyCode(errCode: Int, reqId: String?)

        fun onRequestDoneForCellularCompanionInfo(success: Boolean)
        fun onRequestDoneForBindMobileNumber(number: String?, isoCode: String?, errorCode: Int)
        /**
         * The three strings may be null. They arrive exactly as the dispatcher received them,
         * while the manager gets empty strings in their place.
         */
        fun onRequestDoneForRelayNumber(outboundDid: String?, destinationNumber: String?, relayNumber: String?, numberType: Int)
        fun onRequestDoneForUnbindMobileNumber(number: String?, errorCode: Int)

        /**
         * 验证蜂窝国家代码请求完成
         */
        fun onRequestDoneForVerifyCellularCountryCode(isoCode: String?, errorCode: Int)

        /**
         * 更新蜂窝网络模式请求完成
         */
        fun onRequestDoneForUpdateCellularCompanionMode(errorCode: Int)

        /**
         * 已检验手机模式改变了
         */
        fun onVerifiedCellularCompanionModeChanged()

        /**
         * 临时中继number改变
         */
        fun onCellularCompanionTempRelayNumbersChanged()
    }

    /**
     * Implements every callback with an empty body, so a subclass overrides only the events it
     * needs. Events it does not override are ignored.
     */
    open class EventSinkAdapter : IPBXCellularCompanionServiceEventSink {
        override fun onRequestDoneForSendVerifyCode(errCode: Int, reqId: String?) {
            //Nothing todo
        }

        override fun onRequestDoneForCellularCompanionInfo(success: Boolean) {
            //Nothing todo
        }

        override fun onRequestDoneForBindMobileNumber(number: String?, isoCode: String?, errorCode: Int) {
            //Nothing todo
        }

        override fun onRequestDoneForRelayNumber(
            outboundDid: String?,
            destinationNumber: String?,
            relayNumber: String?,
            numberType: Int
        ) {
            //Nothing todo
        }

        override fun onRequestDoneForUnbindMobileNumber(number: String?, errorCode: Int) {
            //Nothing todo
        }

        override fun onRequestDoneForVerifyCellularCountryCode(isoCode: String?, errorCode: Int) {
            //Nothing todo
        }

        override fun onRequestDoneForUpdateCellularCompanionMode(errorCode: Int) {
            //Nothing todo
        }

        override fun onVerifiedCellularCompanionModeChanged() {
            //Nothing todo
        }

        override fun onCellularCompanionTempRelayNumbersChanged() {
            //Nothing todo
        }
    }
}
