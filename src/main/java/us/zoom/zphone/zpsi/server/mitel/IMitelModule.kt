/*
 * Wraps one native Mitel module handle and hands out wrappers for its call, configuration,
 * location, call-forward and voicemail services. Registration binds the module to the shared
 * IMitelModuleListenerUI, initializing that listener UI first if needed, and then attaches each
 * available service's listener, including the call-log service. Unregistration undoes the same
 * steps in the same order. Each service getter here returns null when either the module handle or
 * the service handle is 0.
 */
package us.zoom.zphone.zpsi.server.mitel

import androidx.annotation.Keep
import us.zoom.zphone.zpsi.server.IPSICallService
import us.zoom.zphone.zpsi.server.IPSIModule

/**
 * Mitel module
 */
class IMitelModule @Keep @Suppress("UNUSED") constructor(nativeHandle: Long) : IPSIModule(nativeHandle) {
    companion object {
        /**
         * Handles are Long, so this Int is widened with toLong before each comparison.
         */
        const val NULL_HANDLE = 0

        /** The engine's Mitel module, or null when it has none. */
        @JvmStatic
        fun fromEngine(): IMitelModule? {
            val handle = getMitelModuleImpl()
            return if (handle == 0L) null else IMitelModule(handle)
        }

        @JvmStatic
        private external fun getMitelModuleImpl(): Long
    }

    /**
     * Removes the module's and its services' listeners only while the shared listener UI is
     * initialized. Before that, it has no handle to remove.
     */
    override fun onUnregister() {
        // A zero module handle leaves nothing to detach from. Each service is looked up again
        // here, and a service whose lookup returns null at this point is skipped by the safe call.
        if (getNativeHandle() != NULL_HANDLE.toLong()) {
            val listenerUI = IMitelModuleListenerUI.getInstance()
            if (listenerUI.initialized()) {
                removeMitelModuleListenerImpl(getNativeHandle(), listenerUI.mNativeHandler)
                getCallLogService()?.removeListener()
                getConfigurationService()?.detachListener()
                getLocationService()?.detachListener()
                getCallForwardService()?.detachListener()
                getVoicemailService()?.removeListener()
            }
        }
    }

    /**
     * Delegates to getMitelCallService, so callers of the generic getter receive the Mitel call
     * wrapper or null.
     */
    override fun getCallService(): IPSICallService? {
        return getMitelCallService()
    }

    override fun onRegister() {
        if (getNativeHandle() != NULL_HANDLE.toLong()) {
            val listenerUI = IMitelModuleListenerUI.getInstance()
            // init is attempted only when the listener UI is not already initialized. A 0 result
            // means native setup failed, and then neither the module listener nor any service
            // listener is attached.
            if (listenerUI.initialized() || listenerUI.init() != 0L) {
                setMitelModuleListenerImpl(getNativeHandle(), listenerUI.mNativeHandler)
                getCallLogService()?.setListener()
                getConfigurationService()?.attachListener()
                getLocationService()?.attachListener()
                getCallForwardService()?.attachListener()
                getVoicemailService()?.addListener()
            }
        }
    }

    override fun getMitelCallService(): IMitelCallService? {
        if (getNativeHandle() == NULL_HANDLE.toLong()) {
            return null
        }

        // Every call builds a new wrapper object around the handle that native code returns, so
        // two calls give distinct Kotlin objects.
        val callService = getCallServiceImpl(getNativeHandle())
        if (callService == NULL_HANDLE.toLong()) {
            return null
        }
        return IMitelCallService(callService)
    }

    fun getConfigurationService(): IMitelConfigurationService? {
        if (getNativeHandle() == NULL_HANDLE.toLong()) {
            return null
        }

        val configurationService = getConfigurationServiceImpl(getNativeHandle())
        if (configurationService == NULL_HANDLE.toLong()) {
            return null
        }
        return IMitelConfigurationService(configurationService)
    }

    fun getLocationService(): IMitelLocationService? {
        if (getNativeHandle() == NULL_HANDLE.toLong()) {
            return null
        }

        val locationService = getLocationServiceImpl(getNativeHandle())
        if (locationService == NULL_HANDLE.toLong()) {
            return null
        }
        return IMitelLocationService(locationService)
    }

    fun getCallForwardService(): IMitelCallForwardService? {
        if (getNativeHandle() == NULL_HANDLE.toLong()) {
            return null
        }

        val callForwardService = getCallForwardServiceImpl(getNativeHandle())
        if (callForwardService == NULL_HANDLE.toLong()) {
            return null
        }
        return IMitelCallForwardService(callForwardService)
    }

    fun getVoicemailService(): IMitelVoicemailService? {
        if (getNativeHandle() == NULL_HANDLE.toLong()) {
            return null
        }

        val voicemailService = getVoicemailServiceImpl(getNativeHandle())
        if (voicemailService == NULL_HANDLE.toLong()) {
            return null
        }
        return IMitelVoicemailService(voicemailService)
    }

    /**
     * onRegister and onUnregister both pass the singleton listener UI's handle, so removal targets
     * the same listener that was set.
     */
    private external fun setMitelModuleListenerImpl(
        nativeHandle: Long,
        listener: Long,
    )
    private external fun removeMitelModuleListenerImpl(
        nativeHandle: Long,
        listener: Long,
    )
    private external fun getCallServiceImpl(nativeHandle: Long): Long
    private external fun getConfigurationServiceImpl(nativeHandle: Long): Long
    private external fun getLocationServiceImpl(nativeHandle: Long): Long
    private external fun getCallForwardServiceImpl(nativeHandle: Long): Long
    private external fun getVoicemailServiceImpl(nativeHandle: Long): Long
}
