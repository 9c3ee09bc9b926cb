/*
 * Extends ShareSourceRepositoryApi with the full set of calls on received shares. These cover
 * stored infos keyed by conference instance type and share source id, a current and a displayed
 * info, and recommended and prescribed sources. They also cover subscription and spotlight checks,
 * posted requests, and listeners. Callers reach the held state only through these calls and report
 * why the shown source changes through setStopReason.
 */
package us.zoom.proguard

/** The received shares: the known sources, the recommended and shown one, and the stop reason. */
interface ShareSourceRepository : ShareSourceRepositoryApi {
    fun isSessionReady(instanceType: Int): Boolean
    fun setStopReason(reason: ShareStopReason)
    fun handleShareSourceClosed()
    fun setShareSourceInfo(newInfo: ShareNotificationEvent?)
    /**
     * Looks up one source by the (confInstType, shareSourceId) pair; the no-argument overload
     * beside it takes no key.
     */
    fun getShareSourceInfo(confInstType: Int, shareSourceId: Long): ShareNotificationEvent?
    fun getShareSourceInfo(): ShareNotificationEvent?
    fun removeShareSourceInfo(info: ShareNotificationEvent)
    fun getCurrentInfo(): ShareNotificationEvent?
    fun setCurrentInfo(newInfo: ShareNotificationEvent?)
    fun clearShareSource()
    fun shouldDisableShareByBarrier(ret: Long): Boolean
    fun disableShare()
    fun isInfoValid(info: ShareNotificationEvent): Boolean
    fun isValidInfo(info: ShareNotificationEvent): Boolean
    fun handleSpotlightChanged(shareSourceId: Long)
    fun isSubscribed(confInstType: Int, shareSourceId: Long): Boolean
    fun isSendingShareInEditMode(): Boolean
    fun postRequest(request: ShareSourceRequest)
    fun addListener(listener: ShareSourceListener)
    fun removeListener(listener: ShareSourceListener)
    fun syncRecommendedShareSource()
    fun setPrescribedShareSource(info: ShareNotificationEvent?)
    fun getPrescribedShareSource(): ShareNotificationEvent?
    fun refreshShareSourceStates()
    fun restoreDisplayedInfo(info: ShareNotificationEvent?)
    fun notifyRecommendedInfoChanged(info: ShareNotificationEvent?)
    fun updateDisplayedInfo(info: ShareNotificationEvent?)
    /**
     * Gets both the previous and the new displayed info, either possibly null, so an implementer
     * can compare them.
     */
    fun onDisplayedInfoChanged(oldInfo: ShareNotificationEvent?, newInfo: ShareNotificationEvent?)
}
