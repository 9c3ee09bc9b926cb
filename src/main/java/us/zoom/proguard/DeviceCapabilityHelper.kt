package us.zoom.proguard

import android.os.Build

/** What the device can run. */
object DeviceCapabilityHelper {
    private const val MIN_VB_CORES = 4

    /** Virtual backgrounds (and the effects built on them) need a 64-bit CPU with at least four cores. */
    @JvmStatic
    fun isVbSupported(): Boolean =
        Build.SUPPORTED_64_BIT_ABIS.isNotEmpty() && Runtime.getRuntime().availableProcessors() >= MIN_VB_CORES
}
