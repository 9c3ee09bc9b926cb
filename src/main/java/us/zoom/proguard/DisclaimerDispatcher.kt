package us.zoom.proguard

/**
 * Lets the AI companion's summary and AI disclaimers show once each: a dispatch runs its block
 * unless one of its kind already ran since the last [reset] (or [force] says so). The host is the
 * one the block shows on (null: the meeting screen).
 */
object DisclaimerDispatcher {
    private var summaryDispatched = false
    private var aiDispatched = false

    @JvmStatic
    fun dispatchSummaryDisclaimer(host: Any?, force: Boolean, block: () -> Unit) {
        if (summaryDispatched && !force) return
        summaryDispatched = true
        block()
    }

    @JvmStatic
    fun dispatchAiDisclaimer(host: Any?, force: Boolean, block: () -> Unit) {
        if (aiDispatched && !force) return
        aiDispatched = true
        block()
    }

    @JvmStatic
    fun reset() {
        summaryDispatched = false
        aiDispatched = false
    }
}
