/*
 * Wraps the native PBX module handle and hands out typed wrappers for the engine's services. Every
 * service getter runs the same two checks. The module's own handle is tested before any native
 * call, so a module built with 0 never reaches the native side. The service handle returned by the
 * native lookup is tested before it is wrapped. fromEngine gets the module handle from the native
 * side and returns null rather than a module holding 0, while the public constructor accepts any
 * handle.
 */
package us.zoom.zphone.zpbx.server

import us.zoom.zphone.zpbx.chatmail.CmmChatMailSessionService
import us.zoom.zphone.zpbx.efax.PBXFaxDataService
import us.zoom.zphone.zpbx.efax.PBXFaxService
import us.zoom.zphone.zpbx.history.CmmCallLogService
import us.zoom.zphone.zpbx.history.CmmRecordingService
import us.zoom.zphone.zpbx.translation.CmmTranslationService

/**
 * The native phone engine's PBX module: a wrapper over its handle that hands out the module's
 * services. Each getter makes a new wrapper from a fresh native handle; a 0 handle gives null.
 */
class IPBXModule(private val nativeHandle: Long) {

    /**
     * The handle is a val fixed at construction, so this returns the same value for the module's
     * whole life.
     */
    fun getNativeHandle(): Long = nativeHandle

    /**
     * This is a property rather than a function, so every read runs the getter and builds another
     * CmmTranslationService; keep the result if one wrapper is wanted across several uses.
     */
    val translationService: CmmTranslationService?
        get() {
            // Example: a module made with handle 0 returns null here without calling
            // getTranslationServiceImpl; with a non-zero module handle, a 0 from that call still
            // gives null.
            if (nativeHandle == 0L) {
                return null
            }
            val handle = getTranslationServiceImpl(nativeHandle)
            return if (handle == 0L) null else CmmTranslationService(handle)
        }

    /** The engine's media diagnostics (problem reports), or null. */
    fun getMediaDiagnosticService(): us.zoom.zphone.server.PBXMediaDiagnosticService? {
        if (nativeHandle == 0L) return null
        val handle = getMediaDiagnosticServiceImpl(nativeHandle)
        return if (handle == 0L) null else us.zoom.zphone.server.PBXMediaDiagnosticService(handle)
    }

    /**
     * The property's JVM getter would be getCallLogService() and clash with the function of that
     * exact signature below, so Java sees it as callLogServiceValue(); Kotlin code still reads
     * callLogService.
     */
    @get:JvmName("callLogServiceValue")
    val callLogService: CmmCallLogService?
        get() = getCallLogService()

    fun getCallLogService(): CmmCallLogService? {
        if (nativeHandle == 0L) {
            return null
        }
        val handle = getCallLogServiceImpl(nativeHandle)
        return if (handle == 0L) null else CmmCallLogService(handle)
    }

    fun getBlockService(): CmmBlockService? {
        if (nativeHandle == 0L) {
            return null
        }
        val handle = getBlockServiceImpl(nativeHandle)
        return if (handle == 0L) null else CmmBlockService(handle)
    }

    fun getCallNotesController(): CmmCallNotesController? {
        if (nativeHandle == 0L) {
            return null
        }
        val handle = getCallNotesControllerImpl(nativeHandle)
        return if (handle == 0L) null else CmmCallNotesController(handle)
    }

    fun getRecordingService(): CmmRecordingService? {
        if (nativeHandle == 0L) {
            return null
        }
        val handle = getRecordingServiceImpl(nativeHandle)
        return if (handle == 0L) null else CmmRecordingService(handle)
    }

    fun getVoicemailService(): CmmVoicemailService? {
        if (nativeHandle == 0L) {
            return null
        }
        val handle = getVoicemailServiceImpl(nativeHandle)
        return if (handle == 0L) null else CmmVoicemailService(handle)
    }

    /**
     * Each native lookup takes this module's handle and returns a service handle, which the
     * matching getter turns into null when it is 0.
     */
    private external fun getVoicemailServiceImpl(nativeHandle: Long): Long

    fun getFaxDataService(): PBXFaxDataService? {
        if (nativeHandle == 0L) {
            return null
        }
        val handle = getFaxDataServiceImpl(nativeHandle)
        return if (handle == 0L) null else PBXFaxDataService(handle)
    }

    private external fun getFaxDataServiceImpl(nativeHandle: Long): Long

    fun getFaxService(): PBXFaxService? {
        if (nativeHandle == 0L) {
            return null
        }
        val handle = getFaxServiceImpl(nativeHandle)
        return if (handle == 0L) null else PBXFaxService(handle)
    }

    private external fun getFaxServiceImpl(nativeHandle: Long): Long

    private external fun getBlockServiceImpl(nativeHandle: Long): Long

    private external fun getCallNotesControllerImpl(nativeHandle: Long): Long

    private external fun getRecordingServiceImpl(nativeHandle: Long): Long

    fun getChatMailSessionService(): CmmChatMailSessionService? {
        if (nativeHandle == 0L) {
            return null
        }
        val handle = getChatMailSessionServiceImpl(nativeHandle)
        return if (handle == 0L) null else CmmChatMailSessionService(handle)
    }

    /** The engine's cellular companion service (calls over the cellular network, verified number), or null. */
    fun getCellularCompanionService(): us.zoom.zphone.zpbx.ui.cellular.IPBXCellularCompanionService? {
        if (nativeHandle == 0L) {
            return null
        }
        val handle = getCellularCompanionServiceImpl(nativeHandle)
        return if (handle == 0L) null else us.zoom.zphone.zpbx.ui.cellular.IPBXCellularCompanionService(handle)
    }

    private external fun getCellularCompanionServiceImpl(nativeHandle: Long): Long

    private external fun getCallLogServiceImpl(nativeHandle: Long): Long

    private external fun getMediaDiagnosticServiceImpl(nativeHandle: Long): Long

    private external fun getChatMailSessionServiceImpl(nativeHandle: Long): Long

    private external fun getTranslationServiceImpl(nativeHandle: Long): Long

    /** The engine's push-to-talk service, or null. */
    fun getPTTService(): us.zoom.zphone.zpbx.ptt.IPTTService? {
        if (nativeHandle == 0L) return null
        val handle = getPTTServiceImpl(nativeHandle)
        return if (handle == 0L) null else us.zoom.zphone.zpbx.ptt.IPTTService(handle)
    }

    private external fun getPTTServiceImpl(nativeHandle: Long): Long

    companion object {
        /** The engine's PBX module, or null when the engine has none (phone not set up). */
        @JvmStatic
        fun fromEngine(): IPBXModule? {
            // getPBXModuleImpl needs no instance, so it lives in the companion; @JvmStatic makes
            // it a static native method of IPBXModule.
            val handle = getPBXModuleImpl()
            return if (handle == 0L) null else IPBXModule(handle)
        }

        @JvmStatic
        private external fun getPBXModuleImpl(): Long
    }
}
