package us.zoom.zphone.server

import us.zoom.proguard.Logger2

/**
 * Kotlin wrapper for PBXMediaDiagnosticService native class
 *
 * @param nativeHandle The native handle to the PBXMediaDiagnosticService instance
 */
class PBXMediaDiagnosticService(
    private val nativeHandle: Long
) {
    companion object {
        private const val TAG = "PBXMediaDiagnosticService"
    }

    /**
     * Set listener for diagnostic callbacks
     *
     * @param listenerNative Native handle of the listener
     */
    fun setListener(listenerNative: Long) {
        // With a zero handle no listener is attached, and the caller gets no signal beyond the
        // warning.
        if (nativeHandle == 0L) {
            Logger2.w(TAG, "Native handle is invalid")
            return
        }

        setListenerImpl(nativeHandle, listenerNative)
    }

    /**
     * Submit NPS user feedback
     *
     * @param paramJson Request parameter in JSON format
     * @return False if the native handle is invalid or the JSON is empty, otherwise the native result
     */
    fun submitNpsFeedback(paramJson: String): Boolean {
        // A zero handle means there is no native instance. Every method checks it first and
        // returns a fixed default instead of calling native code.
        if (nativeHandle == 0L) {
            Logger2.w(TAG, "Native handle is invalid")
            return false
        }

        // Only emptiness is checked here. The JSON content is passed to native code unvalidated.
        if (paramJson.isEmpty()) {
            Logger2.w(TAG, "Parameter JSON is empty")
            return false
        }

        return submitNpsFeedbackImpl(nativeHandle, paramJson)
    }

    /**
     * Get native handle
     */
    fun getNativeHandle(): Long = nativeHandle

    /**
     * Get system context of the running phone app.
     *
     * @return System context in JSON format, "{}" if the native handle is invalid
     */
    fun getSystemContext(): String {
        // "{}" keeps the result a parseable, empty JSON object when there is no native instance.
        if (nativeHandle == 0L) {
            Logger2.w(TAG, "Native handle is invalid")
            return "{}"
        }

        return getSystemContextImpl(nativeHandle)
    }

    /**
     * Check if service is initialized
     */
    fun isInitialized(): Boolean = nativeHandle != 0L

    /**
     * Set the call context to the phone app.
     *
     * @param contextJson Call context in JSON format
     */
    fun setCallContext(contextJson: String) {
        if (nativeHandle == 0L) {
            Logger2.w(TAG, "Native handle is invalid")
            return
        }

        if (contextJson.isEmpty()) {
            Logger2.w(TAG, "Context JSON is empty")
            return
        }

        setCallContextImpl(nativeHandle, contextJson)
    }

    /**
     * Get the call context.
     *
     * @return Call context in JSON format. Return null if there is no context or the native handle is invalid.
     */
    fun getCallContext(): String? {
        if (nativeHandle == 0L) {
            Logger2.w(TAG, "Native handle is invalid")
            return null
        }

        val context = getCallContextImpl(nativeHandle)
        // An empty native string becomes null, so callers have one "no context" value to check for
        // both the no-context and invalid-handle cases.
        return if (context.isEmpty()) null else context
    }

    /**
     * Clear the call context.
     */
    fun clearCallContext() {
        if (nativeHandle == 0L) {
            Logger2.w(TAG, "Native handle is invalid")
            return
        }

        clearCallContextImpl(nativeHandle)
    }

    // Native methods
    private external fun setListenerImpl(nativeHandle: Long, listenerNative: Long)
    private external fun submitNpsFeedbackImpl(nativeHandle: Long, paramJson: String): Boolean
    private external fun getSystemContextImpl(nativeHandle: Long): String
    private external fun setCallContextImpl(nativeHandle: Long, contextJson: String)
    private external fun getCallContextImpl(nativeHandle: Long): String
    private external fun clearCallContextImpl(nativeHandle: Long)
}
