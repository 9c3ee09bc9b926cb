/*
 * Records a timeline of pages for one flow, each page holding timed steps of the PageStep kinds.
 * Live tracking starts steps with addStep or addNamedStep, then uses putStepInfo, appendStep or
 * finishStep, which only touch the most recent page and do nothing when its pageId differs.
 * addRecord instead replays a finished record as CREATE, DATA and DRAW steps with preset times.
 * Times are milliseconds where 0 means unset, and each start or end is set at most once.
 */
package us.zoom.uicommon.track

import us.zoom.ktx.findOrAdd
import us.zoom.proguard.PageInfoRegistry

/**
 * Page flow class for tracking pages and related events
 */

class ZmPageFlow(
    val flowId: String,
    val flowName: String
) {

    /**
     * Pages in insertion order; appendStep, putStepInfo and finishStep look only at the last
     * entry.
     */
    private val pages: MutableList<Page> = ArrayList()

    override fun toString(): String {
        return "PageFlow(id='$flowId', name='$flowName', pages=${pages.joinToString(separator = "\n")})"
    }

    /**
     * Ends the Step only if the last page has this pageId and holds this exact instance, since
     * Step does not override equals; otherwise nothing happens.
     */
    fun appendStep(pageId: String, step: Step) {
        val findLast = pages.lastOrNull()
        if (findLast == null || findLast.pageId != pageId) {
            // Warning: The current page does not match
            return
        }
        findLast.endStep(step)
    }

    /**
     * Reuses the last page when its pageId matches, otherwise goes through findOrAdd, then starts
     * the step; an already started step keeps its first start time.
     */
    fun addStep(pageId: String, step: Step) {
        val findLast = pages.lastOrNull()
        val page = if (findLast == null || findLast.pageId != pageId) {
            pages.findOrAdd(Page(pageId))
        } else {
            // equals last
            findLast
        }
        page.startStep(step)
    }

    /**
     * Adds key=value to the first step of this type on the last page; ignored if the id differs or
     * no such step exists.
     */
    fun putStepInfo(pageId: String, step: PageStep, key: String, value: String) {
        val findLast = pages.lastOrNull()
        if (findLast == null || findLast.pageId != pageId) {
            // Warning: The current page does not match
            return
        }
        findLast.setStepInfo(step, key, value)
    }

    fun addNamedStep(pageId: String, step: PageStep, stepName: String = step.name) {
        addStep(pageId, Step(step, stepName))
    }

    /**
     * Appends ctxInfo when given, then ends the first step of this type on the last matching page;
     * an end time already set is kept.
     */
    fun finishStep(pageId: String, step: PageStep, ctxInfo: String? = null) {
        val findLast = pages.lastOrNull()
        if (findLast == null || findLast.pageId != pageId) {
            // Warning: The current page does not match
            return
        }
        findLast.finishStepWithContext(step, ctxInfo)
    }

    /**
     * Rebuilds a page from a finished record, adding three steps with the record's own timestamps
     * instead of the clock.
     */
    fun addRecord(record: PageTracker.PageRecord) {
        val id = record.page

        pages.findOrAdd(Page(id)).apply {
            addStep(Step.create(
                step = PageStep.CREATE,
                startMills = record.createStartMills,
                endMills = record.createEndMills
            ))

            addStep(Step.create(
                step = PageStep.DATA,
                startMills = record.dataStartMills,
                endMills = record.dataEndMills
            ))

            val pageInfo = PageInfoRegistry.getInstance().findInfo(id)
            // Joins record info and registry tag with ';', skipping null or empty ones, e.g. info
            // "a" and tag "b" give "a;b".
            val info = listOf(record.info, pageInfo?.tag).filterNot {
                it.isNullOrEmpty()
            }.joinToString(";")
            // drawing is measured from the end of data loading
            addStep(Step.create(
                step = PageStep.DRAW,
                startMills = record.dataEndMills,
                endMills = record.drawEndMills,
                ctx = info
            ))
        }
    }

    private class Page(
        val pageId: String
    ) {
        private val stepList: MutableList<Step> = ArrayList()

        override fun toString(): String {
            return "Page($pageId), stepList=${stepList.joinToString(separator = "\n", prefix = "    ")})"
        }

        fun addStep(step: Step) {
            stepList.add(step)
        }

        fun endStep(step: Step) {
            if (stepList.contains(step)) {
                step.end()
            }
        }

        fun startStep(step: Step) {
            val find = stepList.findOrAdd(step)
            find.start()
        }

        fun setStepInfo(step: PageStep, key: String, value: String) {
            stepList.find { it.stepType == step }?.appendInfo(key, value)
        }

        fun finishStepWithContext(step: PageStep, ctxInfo: String? = null) {
            stepList.find { it.stepType == step }?.apply {
                if (ctxInfo != null) {
                    appendContext(ctxInfo)
                }
                end()
            }
        }
    }

    class Step(
        val stepType: PageStep,
        val stepName: String = stepType.name
    ) {
        companion object StepFactory {
            fun create(
                step: PageStep,
                stepName: String = step.name,
                startMills: Long,
                endMills: Long,
                ctx: String? = null
            ): Step {
                // Presets both times, so later start() or end() calls leave them alone unless a
                // preset time is 0.
                val result = Step(step, stepName)
                result.startTime = startMills
                result.endTime = endMills
                result.ctxInfo = ctx ?: ""

                return result
            }
        }

        private var startTime: Long = 0L

        private var endTime: Long = 0L

        private var ctxInfo = ""

        override fun toString(): String {
            return "Step($stepName)[$startTime-$endTime], ctxInfo='$ctxInfo', duration=$duration)"
        }

        /**
         * End minus start in ms, e.g. 1500 - 1200 = 300.
         */
        val duration: Long
            get() {
                return endTime - startTime
            }

        fun start() {
            if (startTime != 0L) {
                // just set once
                return
            }

            startTime = System.currentTimeMillis()
        }

        fun end() {
            if (endTime != 0L) {
                // just set once
                return
            }

            endTime = System.currentTimeMillis()
        }

        /**
         * Context parts join with ',' while appendInfo uses ';', e.g. "" then appendInfo("k","v")
         * then appendContext("x") gives "k=v,x".
         */
        fun appendContext(info: String) {
            if (ctxInfo.isNotEmpty()) {
                ctxInfo += ","
            }
            ctxInfo += info
        }

        fun appendInfo(key: String, value: String) {
            if (ctxInfo.isNotEmpty()) {
                ctxInfo += ";"
            }
            ctxInfo += "$key=$value"
        }
    }

    enum class PageStep {
        CREATE,
        DATA,
        DRAW,
        USER_OPERATION
    }
}
