package us.zoom.proguard

/** A next step of a call's AI summary: its text and, when it can become a task, the action's text. */
class NextStepInfo(var text: String? = null, val actionText: String? = null, val summaryId: String = "")
