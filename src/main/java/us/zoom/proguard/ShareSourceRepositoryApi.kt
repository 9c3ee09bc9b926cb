package us.zoom.proguard

/** The share source repository's calls that the share source use case passes on. */
interface ShareSourceRepositoryApi {
    fun isShareSourceOfType(instanceType: Int): Boolean
    fun storeInfo(newInfo: ShareNotificationEvent?)
    fun saveInfo(info: ShareNotificationEvent)
    fun findShareSource(instanceType: Int, shareSourceId: Long): ShareNotificationEvent?
    fun setRecommendedInfo(info: ShareNotificationEvent?)
    fun updateShareSource(reason: ShareStopReason)
    fun registerListener(listener: ShareSourceListener)
    fun unregisterListener(listener: ShareSourceListener)
    fun resetShareSources()
}
