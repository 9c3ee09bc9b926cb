package us.zoom.zphone.zpbx.ui

import us.zoom.zphone.zpbx.ui.coverview.CoverExpandType
import us.zoom.zphone.zpbx.ui.coverview.ExpandPhase

/** The cover of a list row (a call's expanded history row) and what its content views tell it. */
interface ListCoverView {
    /** Hears the steps of the cover's expansion (its content changed). */
    interface ExpandedCallback {
        fun onExpandPhaseChanged(phase: ExpandPhase, animate: Boolean)
    }

    /** Expands the cover to one of its parts. */
    interface UIController {
        fun expandTo(type: CoverExpandType)
    }
}
