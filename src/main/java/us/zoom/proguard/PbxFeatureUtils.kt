package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos

/** The phone features the engine turns on (call history, trash, line filter) and the feature-change bits. */
object PbxFeatureUtils {
    @JvmStatic
    fun isCallHistoryDisabled(): Boolean = isCallHistoryDisabledImpl()

    @JvmStatic
    fun isTrashEnabled(): Boolean = isTrashEnabledImpl()

    @JvmStatic
    fun isLineFilterEnabled(): Boolean = isLineFilterEnabledImpl()

    /** True when the changed options include the given bit. */
    @JvmStatic
    fun hasFeatureBit(bits: List<PhoneProtos.CmmPBXFeatureOptionBit?>?, bit: Int): Boolean =
        bits?.any { it != null && it.bit == bit } == true

    private external fun isCallHistoryDisabledImpl(): Boolean
    private external fun isTrashEnabledImpl(): Boolean
    private external fun isLineFilterEnabledImpl(): Boolean
}
