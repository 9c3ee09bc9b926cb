/*
 * Collects scenario and step tracking events and forwards them to the native tracking manager from
 * the message SDK provider. Before onSDKInitialized runs, each event is wrapped in a TrackRecord
 * stamped with the wall-clock time and held in a list. After it runs, events go straight to native
 * code. onSDKInitialized sets the flag and then replays the held records in arrival order.
 * Separately, page flows are kept by id: startFlow creates them, trackingFlow looks them up and
 * endFlow drops them.
 */
package us.zoom.zmsg.ptapp.mgr

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr
import us.zoom.proguard.PTrackingLogger
import us.zoom.proguard.PTrackingMgr
import us.zoom.proguard.ZmLogger
import us.zoom.uicommon.track.ZmPageFlow

object ZmPTrackingMgr : PTrackingLogger {
    const val EVENT_PAGE_CREATE = "page_create"
    const val EVENT_PAGE_DATA = "page_data"
    const val EVENT_PAGE_DATA_LOCAL = "page_data_local"
    const val EVENT_PAGE_DRAW = "page_draw"
    private const val TAG = "ZmPTrackingMgr"
    private var isInitialized = false
    /**
     * Keyed by flow id, in insertion order.
     */
    private val pageFlows = LinkedHashMap<String, ZmPageFlow>()
    /**
     * Grows only while isInitialized is false and is emptied by onSDKInitialized.
     */
    private val trackRecordCache = ArrayList<TrackRecord>()

    @JvmStatic
    fun getInstance(): ZmPTrackingMgr = this

    private fun getNative(): PTrackingMgr =
        ZmMessageSDKMgr.iMServiceProvider.getPTrackingMgr()

    private fun submitOrCache(record: TrackRecord) {
        if (this.isInitialized) {
            record.submitEventUnsafe()
        } else {
            trackRecordCache.add(record)
        }
    }

    /**
     * An unknown or already ended id does nothing; a known flow is removed and logged once.
     */
    fun endFlow(flowId: String) {
        pageFlows.remove(flowId)?.let { pageFlow ->
            ZmLogger.e(TAG, "flow finished: ${pageFlow}")
        }
    }

    /**
     * A null ctxInfo is sent as an empty string, as in the other three log methods.
     */
    override fun endScenarioLog(eventId: String, ctxInfo: String?) {
        submitOrCache(TrackRecord.scenarioEnd(eventId, ctxInfo = ctxInfo ?: ""))
    }

    override fun endStepLog(eventId: String, stepName: String, ctxInfo: String?) {
        submitOrCache(TrackRecord.stepEnd(eventId, stepName, ctxInfo ?: ""))
    }

    /**
     * The flag is set before the replay, so every later log call bypasses the cache. Cached
     * records keep their creation timestamps, so native code gets the original times rather than
     * the replay time. A second call finds the list empty and only logs.
     */
    fun onSDKInitialized() {
        isInitialized = true
        val currentTimeMillis = System.currentTimeMillis()
        trackRecordCache.forEach {
            it.submitEventUnsafe()
        }
        ZmLogger.e(
            TAG,
            "submit cached tracking record, time cost: ${System.currentTimeMillis() - currentTimeMillis}"
        )
        trackRecordCache.clear()
    }

    /**
     * A repeated id returns the existing flow unchanged and ignores the new flowName.
     */
    fun startFlow(flowId: String, flowName: String): ZmPageFlow {
        var pageFlow = pageFlows[flowId]
        if (pageFlow != null) {
            return pageFlow
        }
        val pageFlow2 = ZmPageFlow(flowId, flowName)
        pageFlows[flowId] = pageFlow2
        return pageFlow2
    }

    override fun startScenarioLog(eventId: String, scenarioName: String, ctxInfo: String?, enableMemLog: Boolean) {
        submitOrCache(
            TrackRecord.scenarioStart(
                eventId,
                scenarioName,
                ctxInfo = ctxInfo ?: "",
                enableMemLog = enableMemLog
            )
        )
    }

    override fun startStepLog(eventId: String, stepName: String, ctxInfo: String?) {
        submitOrCache(TrackRecord.stepStart(eventId, stepName, ctxInfo ?: ""))
    }

    /**
     * Returns null for ids never started or already ended.
     */
    fun trackingFlow(flowId: String): ZmPageFlow? = pageFlows[flowId]

    private enum class RecordType {
        Scenario,
        Step
    }

    /**
     * traceName is empty for scenario ends, and enableMemLog stays true unless scenarioStart
     * passes a value.
     */
    private data class TrackRecord(
        private val type: RecordType,
        private val eventId: String,
        private val traceName: String,
        private val startEvent: Boolean,
        private val cxtInfo: String,
        private val timeMills: Long,
        private val enableMemLog: Boolean = true
    ) {
        companion object {
            // Records created before initialization keep their own timestamp; later ones pass 0.
            private fun currentTime() = if (isInitialized) 0L else System.currentTimeMillis()

            fun scenarioEnd(eventId: String, ctxInfo: String) =
                TrackRecord(RecordType.Scenario, eventId, "", false, ctxInfo, currentTime())

            fun scenarioStart(
                eventId: String,
                scenarioName: String,
                ctxInfo: String,
                enableMemLog: Boolean
            ) =
                TrackRecord(RecordType.Scenario, eventId, scenarioName, true, ctxInfo, currentTime(), enableMemLog)

            fun stepEnd(eventId: String, stepName: String, ctxInfo: String) =
                TrackRecord(RecordType.Step, eventId, stepName, false, ctxInfo, currentTime())

            fun stepStart(eventId: String, stepName: String, ctxInfo: String) =
                TrackRecord(RecordType.Step, eventId, stepName, true, ctxInfo, currentTime())
        }

        /**
         * Picks one of four native calls from type and startEvent. For example, a Step record with
         * startEvent false goes to endStepLog with traceName as the step name, while a Scenario
         * end sends no name at all.
         */
        fun submitEventUnsafe() = when (type) {
            RecordType.Scenario -> if (startEvent) {
                getNative().startScenarioLog(eventId, traceName, cxtInfo, enableMemLog, timeMills)
            } else {
                getNative().endScenarioLog(eventId, cxtInfo, timeMills)
            }

            RecordType.Step -> if (startEvent) {
                getNative().startStepLog(eventId, traceName, cxtInfo, timeMills)
            } else {
                getNative().endStepLog(eventId, traceName, cxtInfo, timeMills)
            }
        }
    }
}
