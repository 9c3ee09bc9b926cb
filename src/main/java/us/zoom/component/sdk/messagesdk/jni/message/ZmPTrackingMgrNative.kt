/*
 * Records tracking scenarios, and the steps inside them, by delegating to native methods keyed by
 * an eventId, each call carrying context text and a caller-supplied time in milliseconds. Each of
 * the four methods first checks ZmMessageSDKMgr.isInitialized. When the SDK is not ready, it logs
 * a warning naming the event and returns false without reaching native code. Otherwise it logs its
 * arguments at info level and returns the native result.
 */
package us.zoom.component.sdk.messagesdk.jni.message

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr
import us.zoom.proguard.Logger2
import us.zoom.proguard.PTrackingMgr

class ZmPTrackingMgrNative : PTrackingMgr {

    companion object {
        private const val TAG = "ZmPTrackingMgrNative"
        /**
         * A compile-time constant set to true, so every call that passes the readiness check also
         * writes an info log; setting it to false removes those logs but keeps the not-ready
         * warnings.
         */
        private const val LOG_ENABLED = true

        const val RESULT_OK = 0
    }

    private fun isSdkReady(): Boolean {
        return ZmMessageSDKMgr.isInitialized()
    }

    override fun endStepLog(
        eventId: String,
        stepName: String,
        ctxInfo: String,
        customTimeMs: Long
    ): Boolean {
        if (!isSdkReady()) {
            Logger2.warning(TAG, "endStepLog $stepName@$eventId，sdk mgr not initialized")
            return false
        }
        if (LOG_ENABLED) Logger2.info(TAG, "endStepLog $stepName@$eventId, ctx: $ctxInfo, timestamp: $customTimeMs")
        return endStepLogImpl(eventId, stepName, ctxInfo, customTimeMs)
    }

    /**
     * enableMemLog is only passed to native code and does not appear in the info log.
     */
    override fun startScenarioLog(
        eventId: String,
        scenarioName: String,
        ctxInfo: String,
        enableMemLog: Boolean,
        customTimeMs: Long
    ): Boolean {
        if (!isSdkReady()) {
            Logger2.warning(TAG, "startScenarioLog $scenarioName@$eventId，sdk mgr not initialized")
            return false
        }
        if (LOG_ENABLED) Logger2.info(TAG, "startScenarioLog $scenarioName@$eventId, ctx: $ctxInfo, timestamp: $customTimeMs")
        return startScenarioLogImpl(eventId, scenarioName, ctxInfo, enableMemLog, customTimeMs)
    }

    override fun endScenarioLog(
        eventId: String,
        ctxInfo: String,
        customTimeMs: Long
    ): Boolean {
        if (!isSdkReady()) {
            Logger2.warning(TAG, "endScenarioLog $eventId，sdk mgr not initialized")
            return false
        }
        if (LOG_ENABLED) Logger2.info(TAG, "endScenarioLog $eventId, ctx: $ctxInfo, timestamp: $customTimeMs")
        return endScenarioLogImpl(eventId, ctxInfo, customTimeMs)
    }

    override fun startStepLog(
        eventId: String,
        stepName: String,
        ctxInfo: String,
        customTimeMs: Long
    ): Boolean {
        if (!isSdkReady()) {
            Logger2.warning(TAG, "startStepLog $stepName@$eventId，sdk mgr not initialized")
            return false
        }
        if (LOG_ENABLED) Logger2.info(TAG, "startStepLog $stepName@$eventId, ctx: $ctxInfo, timestamp: $customTimeMs")
        return startStepLogImpl(eventId, stepName, ctxInfo, customTimeMs)
    }

    /**
     * Parameters are declared nullable here, but the public wrappers only pass non-null Kotlin
     * Strings.
     */
    private external fun endScenarioLogImpl(eventId: String?, ctxInfo: String?, customTimeMs: Long): Boolean

    private external fun endStepLogImpl(eventId: String?, stepName: String?, ctxInfo: String?, customTimeMs: Long): Boolean

    private external fun startScenarioLogImpl(eventId: String?, scenarioName: String?, ctxInfo: String?, enableMemLog: Boolean, customTimeMs: Long): Boolean

    private external fun startStepLogImpl(eventId: String?, stepName: String?, ctxInfo: String?, customTimeMs: Long): Boolean
}
