package us.zoom.zphone.zpbx.ui.coverview

/** A step of a cover's expansion that its content tells the cover about. */
enum class ExpandPhase {
    /** The content's size changed: the cover fits itself around it again. */
    EXPAND_PHASE_CONTENT_CHANGED
}
