/*
 * Takes the same scenario and step calls as PTrackingLogger, but ctxInfo is non-null, each call
 * adds customTimeMs, and each returns a Boolean.
 */
package us.zoom.proguard

/** Native calls of message tracking; see ZmPTrackingMgrNative. */
interface PTrackingMgr {
    fun endStepLog(eventId: String, stepName: String, ctxInfo: String, customTimeMs: Long): Boolean

    fun startScenarioLog(eventId: String, scenarioName: String, ctxInfo: String, enableMemLog: Boolean, customTimeMs: Long): Boolean

    fun endScenarioLog(eventId: String, ctxInfo: String, customTimeMs: Long): Boolean

    fun startStepLog(eventId: String, stepName: String, ctxInfo: String, customTimeMs: Long): Boolean
}
