package us.zoom.proguard

import us.zoom.zmsg.ptapp.mgr.ZmPTrackingMgr

/** A page's opening is a scenario of the tracking log, each loading stage a step of it. */
fun ZmPTrackingMgr.startPageLog(requestId: String, pageName: String) =
    startScenarioLog(requestId, pageName, null, false)

fun ZmPTrackingMgr.endPageLog(requestId: String) = endScenarioLog(requestId, null)

fun ZmPTrackingMgr.trackStep(requestId: String, stepName: String) = startStepLog(requestId, stepName, null)

/** Ends the step [stepName]: the event it waited for happened. */
fun ZmPTrackingMgr.trackEvent(requestId: String, stepName: String) = endStepLog(requestId, stepName, null)
