/*
 * Callbacks for what changes the shown share source: a proctoring-mode prescription and its
 * removal, green-room, docs and whiteboard toggles, automatic source changes, activity resume, and
 * source-list updates.
 */
package us.zoom.proguard

/** Hears what changes the share source to show. */
interface ShareSourceListener {
    fun onPrescribeShareSourceInProctoringMode(info: ShareNotificationEvent)
    fun onUnprescribeShareSourceInProctoringMode()
    fun onViewPresentingInGreenRoomStatusChanged(isViewing: Boolean)
    fun onZoomDocsStatusChanged(enable: Boolean)
    fun onWhiteBoardStatusChanged(enable: Boolean)
    fun onShareSourceRequiredAutoChanged(newInfo: ShareNotificationEvent?)
    fun onBindActivityResumeReset()
    fun onBindActivityResume()
    fun onShareSourceListChanged(newList: ShareSourceList?)
}
