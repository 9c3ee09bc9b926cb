package us.zoom.proguard

/** Logs the timing of scenarios (a page opening, a message sending) and of their steps. */
interface PTrackingLogger {
    fun startScenarioLog(eventId: String, scenarioName: String, ctxInfo: String?, enableMemLog: Boolean)

    fun endScenarioLog(eventId: String, ctxInfo: String?)

    fun startStepLog(eventId: String, stepName: String, ctxInfo: String?)

    fun endStepLog(eventId: String, stepName: String, ctxInfo: String?)
}
