package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos

/** The caller IDs the native phone engine holds for this user and how it shows blocked ones. */
class SipCallerIdManager private constructor() {
    companion object {
        private const val TAG = "SipCallerIdManager"
        private val INSTANCE: SipCallerIdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SipCallerIdManager() }

        @JvmStatic
        fun getInstance(): SipCallerIdManager = INSTANCE
    }

    /** The user's caller IDs, or null when the engine has none. */
    fun getCallerIdList(): List<PhoneProtos.CmmSIPCallerIdProto?>? {
        val data = getCallerIdListImpl()
        if (data == null || data.isEmpty()) return null
        return try {
            PhoneProtos.CmmSIPCallerIdListProto.parseFrom(data).callerIdsList
        } catch (e: Exception) {
            Logger2.error(TAG, e, "getCallerIdList: parse failed")
            null
        }
    }

    /** True when the block type (anonymous caller ID) is hidden from the user's choices. */
    fun isBlockTypeHidden(): Boolean = isBlockTypeHiddenImpl()

    private external fun getCallerIdListImpl(): ByteArray?
    private external fun isBlockTypeHiddenImpl(): Boolean
}
