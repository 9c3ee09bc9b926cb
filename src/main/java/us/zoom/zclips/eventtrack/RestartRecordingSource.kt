/*
 * Lists the dialogs from which a recording restart can be reported.
 */
package us.zoom.zclips.eventtrack

enum class RestartRecordingSource {
    DiscardDialog, RestartDialog, CancelDialog
}
