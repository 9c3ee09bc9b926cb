/*
 * Declares how a viewer picks the received share to show: the current source as a
 * ShareSourceRequest, whether any or a normal one exists, validity checks, explicit switches and
 * manual show actions.
 */
package us.zoom.proguard

/** Which received share shows, and switching between them. */
interface ShareSourceUseCase {
    fun getShareSourceContent(): ShareSourceRequest?
    fun getNormalShareContent(): ShareSourceRequest.Normal?
    fun hasShareSource(): Boolean
    fun hasNormalShareSource(): Boolean
    fun isValidInfo(info: ShareNotificationEvent): Boolean
    fun switchShareSource(targetInfo: ShareNotificationEvent)
    fun getShareSourceInfo(): ShareNotificationEvent?
    fun synchronizeRecommendedShareSource()
    fun showShareManually()
    fun showShareManuallyDefault()
    fun onNormalShareSourceSelected()
}
