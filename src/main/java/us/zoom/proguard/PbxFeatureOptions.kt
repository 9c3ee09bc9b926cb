package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos

/**
 * The phone account's fax options as the fax pages ask them. Feature option bits the engine
 * reports as changed: 109 fax, 241 transmission report.
 */
object PbxFeatureOptions {
    @JvmStatic
    fun isFaxEnabled(): Boolean = FaxFeatureFlags.isEnabled()

    @JvmStatic
    fun isFaxNoteEnabled(): Boolean = isFaxEnabled() && isFaxNoteEnabledImpl()

    @JvmStatic
    fun isTransmissionReportEnabled(): Boolean = isFaxEnabled() && isTransmissionReportEnabledImpl()

    @JvmStatic
    fun isFaxDeleteEnabled(): Boolean = FaxFeatureFlags.isSoftDeleteEnabled()

    /** A fax still being sent can be cancelled. */
    @JvmStatic
    fun isFaxCancelEnabled(): Boolean = FaxFeatureFlags.isLoadingActionEnabled()

    /** The user turned off the confirmation before deleting a fax. */
    @JvmStatic
    fun shouldSkipDeleteConfirm(): Boolean = false

    /** Whether [bit] is among the engine's changed option bits. */
    @JvmStatic
    fun isFeatureOptionChanged(changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit?>?, bit: Int): Boolean =
        changedBits?.any { it?.bit == bit } == true

    @JvmStatic
    private external fun isFaxNoteEnabledImpl(): Boolean

    @JvmStatic
    private external fun isTransmissionReportEnabledImpl(): Boolean
}
