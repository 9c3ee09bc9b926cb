/*
 * Singleton sink of the data service, created lazily under a lock, with its native handle made by
 * nativeInit and freed by releaseNative. Its four callbacks fan out to mListenerList. The settings
 * change reaches every listener through a cast to DataServiceListener, while call-out events and
 * results reach only UiListener instances. The three listener classes supply empty defaults; of
 * their methods, only onSettingsUpdated and the call-out ones are called here.
 */
package us.zoom.zphone.zpbx.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/** Sink of the engine's PBX data service: tells listeners when the phone settings change. */
class IDataServiceListenerUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        private const val TAG = "IDataServiceListenerUI"
        private val INSTANCE: IDataServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IDataServiceListenerUI() }

        @JvmStatic
        fun getInstance(): IDataServiceListenerUI = INSTANCE
    }

    /**
     * Every listener added must implement this, because OnSettingsUpdated casts each entry without
     * a check.
     */
    interface DataServiceListener : ZpnsListener {
        fun onSettingsUpdated()
    }

    /** The listener the fax pages give: settings, fax history and feature option changes. */
    open class UiListener : DataServiceListener {
        override fun onSettingsUpdated() {}

        open fun onFaxHistoryUpdated() {}

        open fun OnPttSettingsUpdated(pttSettings: PhoneProtos.PttSettingsExProto?) {}

        open fun OnPBXFeatureOptionsChanged(changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {}

        open fun OnRequestDoneForUpdatePBXFeatureOptions(is_ok: Boolean, changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {}

        /** The call-out number changed on the server (eventType 3: it was turned off). */
        open fun onCallOutInfoEvent(eventType: Int, pbxCallOutInfoProto: PhoneProtos.PBXCallOutInfoProto?) {}

        open fun onDeleteCallOutResult(success: Boolean, reqId: String?, deleteId: String?) {}

        /** errorCode 0: saved, updateId the saved number's id. */
        open fun onUpdateCallOutResult(errorCode: Int, reqId: String?, updateId: String?) {}

        /** The phone server answered a request of the account's ([isSuccess] false: it failed). */
        open fun onWebResponse(isSuccess: Boolean, response: PhoneProtos.CmmPBXWebResponseProto?) {}
    }

    /**
     * Not a UiListener, so the only callback here that reaches it is onSettingsUpdated.
     */
    open class SimpleDataServiceListener : DataServiceListener {
        override fun onSettingsUpdated() {}

        open fun OnPBXFeatureOptionsChanged(list: MutableList<PhoneProtos.CmmPBXFeatureOptionBit?>) {}

        open fun onPBXWebResponse(isOk: Boolean, webResponseProto: PhoneProtos.CmmPBXWebResponseProto) {}

        open fun OnRequestDoneForUpdatePBXFeatureOptions(isOk: Boolean, list: MutableList<PhoneProtos.CmmPBXFeatureOptionBit?>) {}

        open fun onCallLogsChanged() {}

        open fun onTrashRetentionPeriodChanged(retentionPeriod: Int) {}
    }

    /** A listener of the PBX user-info query too (the fax list reloads when it is done). */
    open class SimpleListenerUI : UiListener() {
        /**
         * Extends UiListener, so it also receives the call-out callbacks dispatched below.
         */
        open fun OnRequestDoneForQueryPBXUserInfo(result: Boolean, response: PhoneProtos.CmmPBXWebResponseProto?) {}
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    /**
     * Any listener of another type throws ClassCastException here, and the listeners after it are
     * not told.
     */
    protected fun OnSettingsUpdated() {
        Logger2.info(TAG, "OnSettingsUpdated")
        for (listener in mListenerList.getAll()) {
            (listener as DataServiceListener).onSettingsUpdated()
        }
    }

    /**
     * Null data, or bytes that fail to parse (logged), give a null info; listeners are still told
     * with the eventType.
     */
    protected fun OnCallOutInfoEvent(eventType: Int, data: ByteArray?) {
        val info = try {
            data?.let { PhoneProtos.PBXCallOutInfoProto.parseFrom(it) }
        } catch (e: Exception) {
            Logger2.error(TAG, e, "OnCallOutInfoEvent: parse failed")
            null
        }
        // The as? cast skips listeners that are not UiListener, such as a
        // SimpleDataServiceListener, instead of throwing.
        for (listener in mListenerList.getAll()) {
            (listener as? UiListener)?.onCallOutInfoEvent(eventType, info)
        }
    }

    /**
     * Each UiListener gets the engine's values unchanged; the update result below works the same
     * way.
     */
    protected fun OnDeleteCallOutResult(success: Boolean, reqId: String?, deleteId: String?) {
        for (listener in mListenerList.getAll()) {
            (listener as? UiListener)?.onDeleteCallOutResult(success, reqId, deleteId)
        }
    }

    protected fun OnUpdateCallOutResult(errorCode: Int, reqId: String?, updateId: String?) {
        for (listener in mListenerList.getAll()) {
            (listener as? UiListener)?.onUpdateCallOutResult(errorCode, reqId, updateId)
        }
    }
}
