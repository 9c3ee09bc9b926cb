package us.zoom.zphone.zpbx.ui.coverview

/** Which part of a call's cover opens expanded: its AI summary or its transcript. */
enum class CoverExpandType {
    TYPE_SUMMARY,
    TYPE_TRANSCRIPTION
}
