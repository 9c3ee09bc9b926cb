/*
 * Forwards call park events to the UI-side listeners: changes to the aimed park list, park groups
 * that were added, updated or deleted, and shared call park events. Each protected entry point
 * calls a private Impl method inside a try/catch, so any Throwable goes to the default uncaught
 * exception handler and is not rethrown. Group payloads arrive as serialized bytes and are parsed
 * into CallParkGroupProto. If parsing fails, the event is logged and dropped. Shared park payloads
 * become a CmmCallParkParamBean, which goes first to SharedCallParkManager and then to the
 * listeners.
 */
package us.zoom.zphone.zpbx.server

import com.belrozo.videobox.ptapp.PhoneProtos
import java.io.IOException
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.SharedCallParkManager
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI
import us.zoom.zphone.zpbx.ui.CmmCallParkParamBean

class IPBXParkServiceListenerUI : ISIPBaseListenerUI() {

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs. Each registered listener is cast to this interface when an event is dispatched. A
     * listener of another type makes the cast throw, which ends that dispatch and is handed to the
     * wrapper's catch.
     */
    interface IPBXParkServiceListener : ZpnsListener {
        /**
         * park列表有增加、更新、删除都会回调这个接口。
         */
        fun onAimedCallParkListUpdated() {

        }

        /**
         * 有增加event回调这个接口。
         */
        fun onCallParkGroupAdded(callParkGroup: PhoneProtos.CallParkGroupProto) {

        }

        /**
         * 有更新event回调这个接口。
         */
        fun onCallParkGroupUpdated(callParkGroup: PhoneProtos.CallParkGroupProto) {

        }

        /**
         * 有删除event回调这个接口。
         */
        fun onCallParkGroupDeleted(callParkGroup: PhoneProtos.CallParkGroupProto) {

        }

        /**
         * 共享停车事件回调这个接口。
         */
        fun onSharedCallParkedEvent(
            parkEvent: Int,
            lineCallId: String?,
            bean: CmmCallParkParamBean
        ) {

        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    /**
     * Releases the native side only once: the handle is reset to 0 afterwards, so the stale value
     * is never passed to native code again.
     */
    override fun nativeUninit() {
        if (this.initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long): Unit

    protected fun OnAimedCallParkListUpdated() {
        // Reports failures to the default uncaught exception handler, if one is set, instead of
        // throwing to the caller. If no handler is set, the failure is silently dropped.
        try { this.OnAimedCallParkListUpdatedImpl() } catch(err : Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), err) }
    }

    private fun OnAimedCallParkListUpdatedImpl() {
        Logger2.info("IPBXParkServiceListenerUI", "OnAimedCallParkListUpdatedImpl begin")
        // Carries no payload, so listeners must read the updated list from elsewhere. They are
        // notified in the order getAll returns them.
        mListenerList.getAll().forEach {
            (it as IPBXParkServiceListener).onAimedCallParkListUpdated()
        }
        Logger2.info("IPBXParkServiceListenerUI", "OnAimedCallParkListUpdatedImpl end")
    }

    protected fun OnCallParkGroupAdded(data: kotlin.ByteArray) {
        try { this.OnCallParkGroupAddedImpl(data)} catch(err : Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), err) }
    }

    private fun OnCallParkGroupAddedImpl(data: kotlin.ByteArray) {
        Logger2.info("IPBXParkServiceListenerUI", "OnCallParkGroupAddedImpl begin")
        val parkGroupProto: PhoneProtos.CallParkGroupProto?
        try {
            parkGroupProto = PhoneProtos.CallParkGroupProto.parseFrom(data)
        } catch (e: IOException) {
            Logger2.error(TAG, e, "OnCallParkGroupAddedImpl parse data failed!")
            return
        }
        // Returning here also skips the listener loop and the end log.
        if (parkGroupProto == null) {
            return
        }
        mListenerList.getAll().forEach {
            (it as IPBXParkServiceListener).onCallParkGroupAdded(parkGroupProto)
        }
        Logger2.info("IPBXParkServiceListenerUI", "OnCallParkGroupAddedImpl end")
    }

    protected fun OnCallParkGroupUpdated(data: kotlin.ByteArray) {
        try { this.OnCallParkGroupUpdatedImpl(data)} catch(err : Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), err) }
    }

    private fun OnCallParkGroupUpdatedImpl(data: kotlin.ByteArray) {
        Logger2.info("IPBXParkServiceListenerUI", "OnCallParkGroupUpdatedImpl begin")
        val parkGroupProto: PhoneProtos.CallParkGroupProto?
        try {
            // Follows the same parse, drop-on-failure and dispatch steps as the added case, but
            // calls onCallParkGroupUpdated.
            parkGroupProto = PhoneProtos.CallParkGroupProto.parseFrom(data)
        } catch (e: IOException) {
            Logger2.error(TAG, e, "OnCallParkGroupUpdatedImpl parse data failed!")
            return
        }
        if (parkGroupProto == null) {
            return
        }

        mListenerList.getAll().forEach {
            (it as IPBXParkServiceListener).onCallParkGroupUpdated(parkGroupProto)
        }
        Logger2.info("IPBXParkServiceListenerUI", "OnCallParkGroupUpdatedImpl end")
    }

    protected  fun OnCallParkGroupDeleted(data: kotlin.ByteArray) {
        try { this.OnCallParkGroupDeletedImpl(data)} catch(err : Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), err) }
    }

    private fun OnCallParkGroupDeletedImpl(data: kotlin.ByteArray) {
        Logger2.info("IPBXParkServiceListenerUI", "OnCallParkGroupDeletedImpl begin")
        val parkGroupProto: PhoneProtos.CallParkGroupProto?
        try {
            // Follows the same steps again, dispatching onCallParkGroupDeleted.
            parkGroupProto = PhoneProtos.CallParkGroupProto.parseFrom(data)
        } catch (e: IOException) {
            Logger2.error(TAG, e, "OnCallParkGroupDeletedImpl parse data failed!")
            return
        }
        if (parkGroupProto == null) {
            return
        }
        mListenerList.getAll().forEach {
            (it as IPBXParkServiceListener).onCallParkGroupDeleted(parkGroupProto)
        }
        Logger2.info("IPBXParkServiceListenerUI", "OnCallParkGroupDeletedImpl end")
    }

    protected fun OnSharedCallParkedEvent(parkEvent: Int,lineCallId: String?,data: kotlin.ByteArray) {
        try { this.OnSharedCallParkedEventImpl(parkEvent, lineCallId, data)} catch(err : Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), err) }
    }

    private fun OnSharedCallParkedEventImpl(parkEvent: Int, lineCallId: String?, data: kotlin.ByteArray) {
        Logger2.info("IPBXCallServiceListenerUI", "OnSharedCallParkedEventImpl begin")
        val cmmCallParkParam: PhoneProtos.CmmCallParkParam?
        try {
            // Only InvalidProtocolBufferException is caught here. Any other throwable goes up to
            // the wrapper in OnSharedCallParkedEvent, which means neither the manager nor the
            // listeners are notified.
            cmmCallParkParam = PhoneProtos.CmmCallParkParam.parseFrom(data)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(
                "IPBXCallServiceListenerUI",
                e,
                "OnSharedCallParkedEventImpl, parse content failed!"
            )
            return
        }
        // Only the log line depends on this check; the bean below is built either way.
        if (cmmCallParkParam != null) {
            Logger2.info(
                "IPBXCallServiceListenerUI",
                "OnSharedCallParkedEventImpl begin, %d, %s ,param:%s,%d,%d",
                parkEvent,
                lineCallId,
                cmmCallParkParam.locNum,
                cmmCallParkParam.beginTime,
                cmmCallParkParam.timeOut
            )
        }

        val cmmCallParkParamBean = CmmCallParkParamBean(lineCallId, cmmCallParkParam)
        // SharedCallParkManager receives the event before any listener does, and with the same
        // bean instance that the listeners get.
        SharedCallParkManager.getInstance().onSharedCallParkedEvent(parkEvent, lineCallId, cmmCallParkParamBean)

        mListenerList.getAll().forEach {
            (it as IPBXParkServiceListener).onSharedCallParkedEvent(parkEvent, lineCallId, cmmCallParkParamBean)
        }
        Logger2.info("IPBXCallServiceListenerUI", "OnSharedCallParkedEventImpl end")
    }

    companion object {
        const val TAG: String = "IPBXParkServiceListenerUI"

        @JvmStatic
        val instance: IPBXParkServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IPBXParkServiceListenerUI()
        }
    }
}
