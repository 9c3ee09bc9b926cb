/*
 * Declares what a share sink offers over received shares. It keeps stored infos looked up by
 * conference instance type and share source id, plus one current info and a stop reason, and it
 * notifies registered listeners.
 */
package us.zoom.proguard

/** The received shares' info that the share sink keeps. */
interface ShareSinkUseCase {
    fun isSessionReady(instanceType: Int): Boolean
    fun setStopReason(reason: ShareStopReason)
    fun setShareSourceInfo(newInfo: ShareNotificationEvent?)
    fun getShareSourceInfo(confInstType: Int, shareSourceId: Long): ShareNotificationEvent?
    fun removeShareSourceInfo(info: ShareNotificationEvent)
    fun getCurrentInfo(): ShareNotificationEvent?
    fun setCurrentInfo(newInfo: ShareNotificationEvent?)
    fun clearShareSource()
    fun isInfoValid(info: ShareNotificationEvent): Boolean
    fun addListener(listener: ShareSourceListener)
    fun removeListener(listener: ShareSourceListener)
}
