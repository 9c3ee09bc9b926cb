/*
 * Wraps the engine's native module handle and gives access to its call, conference-controller and
 * feature-button sub-services. Each sub-service comes back as a fresh wrapper around a handle
 * fetched from native code. fromEngine is the way to obtain a module. setListener registers the
 * module's listener singleton and then hooks up the call-log, feature-button and
 * conference-controller sub-services. removeListener undoes the same steps, but only when the
 * module listener was already initialized. The getters defined here return null for a zero module
 * handle or a zero sub-service handle.
 */
package us.zoom.zphone.zpsi.server.avaya

import us.zoom.zphone.zpsi.server.IPSICallService
import us.zoom.zphone.zpsi.server.IPSIModule

class IAvayaModule(mNativeHandler: Long) : IPSIModule(mNativeHandler) {
    companion object {
        const val NULL_HANDLE: Int = 0

        /** The engine's Avaya module, or null when it has none (and [create] is false or fails). */
        @JvmStatic
        fun fromEngine(create: Boolean): IAvayaModule? {
            val handle = getAvayaModuleImpl(create)
            return if (handle == 0L) null else IAvayaModule(handle)
        }

        @JvmStatic
        private external fun getAvayaModuleImpl(create: Boolean): Long
    }

    private external fun getCallServiceImpl(nativeHandle: Long): Long
    private external fun getConferenceControllerImpl(nativeHandle: Long): Long
    private external fun getFeatureButtonServiceImpl(nativeHandle: Long): Long

    private external fun removeAvayaModuleListenerImpl(nativeHandler: Long, listenerHandler: Long)
    private external fun setAvayaModuleListenerImpl(nativeHandler: Long, listenerHandler: Long)

    /**
     * Goes through createCallService, so each call builds a new IAvayaCallService wrapper around
     * whatever handle native code returns.
     */
    override fun getCallService(): IPSICallService? {
        return this.createCallService()
    }

    override fun removeListener() {
        if (getNativeHandle() == 0L) {
            return
        }

        val listenerUI = IAvayaModuleListenerUI.instance
        if (listenerUI.initialized()) {
            this.removeAvayaModuleListenerImpl(this.getNativeHandle(), listenerUI.mNativeHandler)
            // The sub-service listeners are detached only inside this branch, so if the module
            // listener was never initialized, they are left untouched.
            val callLogService = getCallLogService()
            callLogService?.removeListener()
            val featureButtonService = getFeatureButtonService()
            featureButtonService?.removeListener()
            val conferenceController = getConferenceController()
            // For the conference controller, this step also releases its listener singleton
            // through nativeUninit.
            conferenceController?.removeListener()
        }
    }

    override fun setListener() {
        if (getNativeHandle() == 0L) {
            return
        }

        // Initializes the listener UI on demand before registering it and the sub-services.
        val listenerUI = IAvayaModuleListenerUI.instance
        // NULL_HANDLE is 0, so this is the same zero test that the other services write as 0L.
        if (listenerUI.initialized() || listenerUI.init() != NULL_HANDLE.toLong()) {
            this.setAvayaModuleListenerImpl(getNativeHandle(), listenerUI.mNativeHandler)
            val callLogService = getCallLogService()
            callLogService?.setListener()
            val featureButtonService = getFeatureButtonService()
            featureButtonService?.setListener()
            val conferenceController = getConferenceController()
            conferenceController?.addListener()
        }
    }

    override fun createCallService(): IAvayaCallService? {
        val handle = getNativeHandle()
        if (handle == 0L) {
            return null
        }

        val service = getCallServiceImpl(handle)
        return if (service == 0L) null else IAvayaCallService(service)
    }

    fun getConferenceController(): IAvayaConferenceController? {
        val handler = getNativeHandle()
        if (handler == 0L) {
            return null
        }

        val controller = getConferenceControllerImpl(handler)
        return if (controller == 0L) null else IAvayaConferenceController(controller)
    }

    fun getFeatureButtonService(): IAvayaFeatureButtonService? {
        val handle = this.getNativeHandle()
        if (handle == 0L) {
            return null
        }

        val service = getFeatureButtonServiceImpl(handle)
        return if (service == 0L) null else IAvayaFeatureButtonService(service)
    }
}
