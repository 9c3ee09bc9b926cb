package us.zoom.proguard

/** A problem the user can report: its code (the category), its name and the quick fix suggested for it. */
class ProblemItem(val code: Int, val categoryResId: Int, val quickFixResId: Int)
