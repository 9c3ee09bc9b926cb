/*
 * Relays the answer to a query for a department's common-area accounts. The native side delivers
 * the result as protobuf bytes, and OnRequestDoneForQueryAccountsByDepartmentID parses them once.
 * It then passes that same parsed list to every registered UiListener. The sink is a lazily
 * created singleton bound to a native handle through nativeInit and nativeUninit.
 */
package us.zoom.zphone.zpbx.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/** Sink of the engine's common-area phone API: hands its answers (accounts of a department) to listeners. */
class IPBXCommonAreaAPIListenerUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        private const val TAG = "IPBXCommonAreaAPIListenerUI"
        private val INSTANCE: IPBXCommonAreaAPIListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IPBXCommonAreaAPIListenerUI() }

        @JvmStatic
        fun getInstance(): IPBXCommonAreaAPIListenerUI = INSTANCE
    }

    interface UiListener : ZpnsListener {
        /** A page of the department's accounts (resultCode 0), of [totalSize] in all. */
        fun onRequestDoneForQueryAccountsByDepartmentID(
            requestId: String?,
            resultCode: Int,
            departmentId: String?,
            accountList: PhoneProtos.CmmCAPUserInfoListProto?,
            totalSize: Int
        ) {}
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    fun OnRequestDoneForQueryAccountsByDepartmentID(requestId: String?, resultCode: Int, departmentId: String?, data: ByteArray?, totalSize: Int) {
        // Null data, or bytes that fail to parse, give a null list; a parse failure is logged, and
        // listeners are still told, with the result code as received.
        val list = try {
            data?.let { PhoneProtos.CmmCAPUserInfoListProto.parseFrom(it) }
        } catch (e: Exception) {
            Logger2.error(TAG, e, "OnRequestDoneForQueryAccountsByDepartmentID: parse failed")
            null
        }
        // The as? cast skips any registered listener that is not a UiListener.
        for (listener in mListenerList.getAll()) {
            (listener as? UiListener)?.onRequestDoneForQueryAccountsByDepartmentID(requestId, resultCode, departmentId, list, totalSize)
        }
    }
}
