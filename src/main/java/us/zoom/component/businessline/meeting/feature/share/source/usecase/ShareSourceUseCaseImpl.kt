/*
 * Mediates the meeting's current share source between a ShareSourceRepository and the display
 * state held in states, and also acts as the repository's listener. Incoming events (proctoring
 * prescriptions, green-room viewing, whiteboard and docs toggles, activity resume, list changes,
 * automatic source changes) become either repository updates or a new candidate source. A
 * candidate passes through updateCurrentInfo, which drops it if it equals recommendedInfo and
 * otherwise pushes it to the repository. updateDisplayShareSubscriptionInfo then decides what is
 * actually displayed, and a prescribed source overrides the candidate. initialize must run before
 * events are expected, and release undoes it, clearing state last.
 */
package us.zoom.component.businessline.meeting.feature.share.source.usecase

import kotlinx.coroutines.launch
import us.zoom.component.businessline.meeting.feature.share.source.base.IShareSourceMgrHost
import us.zoom.proguard.Logger2
import us.zoom.proguard.ShareNotificationEvent
import us.zoom.proguard.ShareSourceList
import us.zoom.proguard.ShareSourceListener
import us.zoom.proguard.ShareSourceRepository
import us.zoom.proguard.ShareSourceRepositoryApi
import us.zoom.proguard.ShareSourceRequest
import us.zoom.proguard.ShareSourceUseCase
import us.zoom.proguard.ShareStopReason

/**
 * Most ShareSourceRepositoryApi members simply forward to shareSourceRepository;
 * IShareSourceMgrHost members not overridden here are delegated to host.
 */
internal class ShareSourceUseCaseImpl(
    private val shareSourceRepository: ShareSourceRepository,
    private val host: IShareSourceMgrHost
) : ShareSourceUseCase, ShareSourceListener, ShareSourceRepositoryApi, IShareSourceMgrHost by host {

    companion object {
        private const val TAG = "ShareSourceUseCaseImpl"
    }

    // Recommended share subscription info; changes are forwarded via onRecommendedShareSubscriptionInfoChanged.
    private var recommendedInfo: ShareNotificationEvent? = null

    /**
     * Reads the displayed info from states; every display update compares against this value as
     * the old one.
     */
    private fun getCurrentStateInfo(): ShareNotificationEvent? {
        return states.getDisplayShareSubscriptionInfo()
    }

    private fun getStateList(): ShareSourceList? {
        return states.getShareSourceList()
    }

    /**
     * Null when states holds no displayed info.
     */
    override fun getShareSourceContent(): ShareSourceRequest? {
        return states.getDisplayShareSubscriptionInfo()?.getShareSource()
    }

    /**
     * The safe cast turns any non-Normal displayed source into null, so hasNormalShareSource is
     * false for it.
     */
    override fun getNormalShareContent(): ShareSourceRequest.Normal? {
        return (states.getDisplayShareSubscriptionInfo()?.getShareSource() as? ShareSourceRequest.Normal)
    }

    override fun hasShareSource(): Boolean {
        return getShareSourceContent() != null
    }

    override fun hasNormalShareSource(): Boolean {
        return getNormalShareContent() != null
    }

    /**
     * Registers this object with the repository as a listener, so repository callbacks such as
     * onShareSourceListChanged reach it only after this call.
     */
    fun initialize() {
        Logger2.info(TAG, "[initialize]")
        registerListener(this)
    }

    /**
     * Unregisters first so no repository callback runs during teardown. updateCurrentInfo(null)
     * then pushes a null recommendation through the display update while states still holds the
     * old displayed info, and only afterwards is states cleared.
     */
    fun release() {
        Logger2.info(TAG, "[release]")
        unregisterListener(this)
        updateCurrentInfo(null)
        states.clear()
    }

    override fun isValidInfo(info: ShareNotificationEvent): Boolean {
        return shareSourceRepository.isValidInfo(info)
    }

    /**
     * Compares against the repository's current source info rather than recommendedInfo; an equal
     * or invalid target is dropped with a warning, and any other target becomes the
     * recommendation.
     */
    override fun switchShareSource(targetInfo: ShareNotificationEvent) {
        val from = shareSourceRepository.getShareSourceInfo()
        Logger2.info(TAG, "[switchShareSource] from:$from, to:$targetInfo")
        if (from == targetInfo) {
            Logger2.warn(TAG, "[switchShareSource] same share source")
            return
        }
        if (!shareSourceRepository.isValidInfo(targetInfo)) {
            Logger2.warn(TAG, "[switchShareSource] target info is invalid")
            return
        }
        updateCurrentInfo(targetInfo)
    }

    override fun getShareSourceInfo(): ShareNotificationEvent? {
        return shareSourceRepository.getShareSourceInfo()
    }

    override fun synchronizeRecommendedShareSource() {
        Logger2.info(TAG, "[synchronizeRecommendedShareSource]")
        shareSourceRepository.syncRecommendedShareSource()
    }

    override fun showShareManually() {
        Logger2.info(TAG, "[showShareManually]")
        shareSourceRepository.updateShareSource(ShareStopReason.ShowShareManually)
    }

    override fun showShareManuallyDefault() {
        Logger2.info(TAG, "[showShareManually]")
        shareSourceRepository.updateShareSource(ShareStopReason.ShowShareManuallyDefault)
    }

    override fun onNormalShareSourceSelected() {
        Logger2.info(TAG, "[onNormalShareSourceSelected]")
        shareSourceRepository.updateShareSource(ShareStopReason.NormalShareSourceSelected)
    }

    /**
     * Stores the prescribed source before updating the display; because
     * updateDisplayShareSubscriptionInfo prefers the prescribed source, it stays displayed until
     * onUnprescribeShareSourceInProctoringMode clears it.
     */
    override fun onPrescribeShareSourceInProctoringMode(info: ShareNotificationEvent) {
        Logger2.info(TAG, "[onPrescribeShareSourceInProctoringMode] info:$info")
        shareSourceRepository.setPrescribedShareSource(info)
        updateDisplayShareSubscriptionInfo(
            oldInfo = getCurrentStateInfo(),
            newInfo = info
        )
    }

    override fun onUnprescribeShareSourceInProctoringMode() {
        Logger2.info(TAG, "[onUnprescribeShareSourceInProctoringMode]")
        // With the prescription cleared, the display falls back to the repository's current share
        // source info.
        shareSourceRepository.setPrescribedShareSource(null)
        updateDisplayShareSubscriptionInfo(
            oldInfo = getCurrentStateInfo(),
            newInfo = getShareSourceInfo()
        )
    }

    override fun onViewPresentingInGreenRoomStatusChanged(isViewing: Boolean) {
        Logger2.info(TAG, "[onViewPresentingInGreenRoomStatusChanged] isViewing:$isViewing")
        shareSourceRepository.updateShareSource(
            if (isViewing) {
                ShareStopReason.ViewPresentingInGreenRoomStarted
            } else {
                ShareStopReason.ViewPresentingInGreenRoomStopped
            }
        )
        shareSourceRepository.refreshShareSourceStates()
    }

    override fun onZoomDocsStatusChanged(enable: Boolean) {
        Logger2.info(TAG, "[onZoomDocsStatusChanged] enable:$enable")
        shareSourceRepository.updateShareSource(
            if (enable) {
                ShareStopReason.ZoomDocsEnabled
            } else {
                ShareStopReason.ZoomDocsDisabled
            }
        )
    }

    override fun onWhiteBoardStatusChanged(enable: Boolean) {
        Logger2.info(TAG, "[onWhiteBoardStatusChanged] enable:${enable}")
        shareSourceRepository.updateShareSource(
            if (enable) {
                ShareStopReason.WhiteboardEnabled
            } else {
                ShareStopReason.WhiteboardDisabled
            }
        )
    }

    /**
     * The new value is ignored when it equals recommendedInfo, because updateCurrentInfo
     * deduplicates.
     */
    override fun onShareSourceRequiredAutoChanged(newInfo: ShareNotificationEvent?) {
        Logger2.info(TAG, "[onShareSourceRequiredAutoChanged] from:$recommendedInfo, to:$newInfo")
        updateCurrentInfo(newInfo)
    }

    override fun onBindActivityResumeReset() {
        Logger2.info(TAG, "[onBindActivityResume]")
        // Resyncs the recommended source before asking the repository to update the source for the
        // resume reason.
        synchronizeRecommendedShareSource()
        shareSourceRepository.updateShareSource(ShareStopReason.BindActivityResumed)
    }

    override fun onBindActivityResume() {
        Logger2.info(TAG, "[onBindActivityResume]")
        // Hands the currently displayed info back to the repository without recomputing it.
        shareSourceRepository.restoreDisplayedInfo(getCurrentStateInfo())
    }

    override fun onShareSourceListChanged(newList: ShareSourceList?) {
        Logger2.info(TAG, "[onShareSourceListChanged] form:${getStateList()}, to:$newList")
        // The list is stored in states first. The display is then recomputed from the repository's
        // current source info; if the effective value equals the old displayed info, nothing else
        // happens.
        states.setShareSourceList(newList)
        updateDisplayShareSubscriptionInfo(
            oldInfo = getCurrentStateInfo(),
            newInfo = getShareSourceInfo()
        )
    }

    override fun isShareSourceOfType(instanceType: Int): Boolean {
        return shareSourceRepository.isShareSourceOfType(instanceType)
    }

    override fun storeInfo(newInfo: ShareNotificationEvent?) {
        shareSourceRepository.storeInfo(newInfo)
    }

    override fun saveInfo(info: ShareNotificationEvent) {
        shareSourceRepository.saveInfo(info)
    }

    override fun findShareSource(instanceType: Int, shareSourceId: Long): ShareNotificationEvent? {
        return shareSourceRepository.findShareSource(instanceType, shareSourceId)
    }

    override fun setRecommendedInfo(info: ShareNotificationEvent?) {
        shareSourceRepository.setRecommendedInfo(info)
    }

    override fun updateShareSource(reason: ShareStopReason) {
        shareSourceRepository.updateShareSource(reason)
    }

    override fun registerListener(listener: ShareSourceListener) {
        shareSourceRepository.registerListener(listener)
    }

    override fun unregisterListener(listener: ShareSourceListener) {
        shareSourceRepository.unregisterListener(listener)
    }

    override fun resetShareSources() {
        shareSourceRepository.resetShareSources()
    }

    /**
     * Only a value different from recommendedInfo triggers the change chain, so repeated equal
     * events, for example two nulls in a row, cause no repository or display work.
     */
    private fun updateCurrentInfo(value: ShareNotificationEvent?) {
        if (recommendedInfo != value) {
            recommendedInfo = value
            onRecommendedShareSubscriptionInfoChanged(value)
        }
    }

    /**
     * Order: the repository stores the recommendation and notifies its listeners before the
     * display is recomputed with that same value as the new info.
     */
    private fun onRecommendedShareSubscriptionInfoChanged(info: ShareNotificationEvent?) {
        Logger2.info(TAG, "[onRecommendedShareSubscriptionInfoChanged] info:$info")

        setRecommendedInfo(info)
        shareSourceRepository.notifyRecommendedInfoChanged(info)
        updateDisplayShareSubscriptionInfo(
            oldInfo = getCurrentStateInfo(),
            newInfo = info
        )
    }

    private fun updateDisplayShareSubscriptionInfo(
        oldInfo: ShareNotificationEvent?,
        newInfo: ShareNotificationEvent?
    ) {
        // A prescribed source overrides the candidate. With prescribed P, candidate A and old
        // display P, displayedInfo is P, which equals the old value, so the method returns without
        // changes.
        val displayedInfo = shareSourceRepository.getPrescribedShareSource() ?: newInfo

        if (oldInfo == displayedInfo) {
            Logger2.debug(TAG, "[updateDisplayShareSubscriptionInfo] no changes")
            return
        }

        // The repository gets the effective value and is told the old and new displayed info;
        // states, the content size notification and the share source states are then updated in
        // that order.
        shareSourceRepository.updateDisplayedInfo(displayedInfo)
        shareSourceRepository.onDisplayedInfoChanged(oldInfo, displayedInfo)

        Logger2.debug(TAG, "[updateDisplayShareSubscriptionInfo] newInfo:$newInfo")
        states.setDisplayShareSubscriptionInfo(newInfo)
        syncNormalShareContentSizeChangedNotification(newInfo)
        shareSourceRepository.refreshShareSourceStates()
    }

    /**
     * Clears a pending content size notification when nothing is displayed, or when it matches the
     * normal share now displayed by conference instance type and share source id; otherwise the
     * notification is kept.
     */
    private fun syncNormalShareContentSizeChangedNotification(info: ShareNotificationEvent?) {
        Logger2.info(TAG, "[syncNormalShareContentSizeChangedNotification]")
        val notification = notifications.getContentSizeChangedNotification()
        if (notification == null) {
            return
        }
        if (info == null || isMatchedNormalShareSubscriptionInfo(notification.getConfInstanceType(), notification.getShareSourceId(), info)) {
            // Clearing is launched on the host's lifecycle scope, so it completes after this call
            // returns; with no scope, the notification is left in place.
            val scope = host.lifecycleScope
            if (scope != null) {
                // Clears the pending content size notification
                scope.launch {
                    notifications.emitContentSizeChangedNotification(null)
                }
            }
        }
    }

    private fun isMatchedNormalShareSubscriptionInfo(
        confInstanceType: Int,
        shareSourceId: Long,
        targetDisplayedInfo: ShareNotificationEvent
    ): Boolean {
        if (targetDisplayedInfo.getShareSource() !is ShareSourceRequest.Normal) {
            Logger2.info(TAG, "[isMatchedNormalShareSubscriptionInfo] display share subscription info is not normal share")
            return false
        }
        // Both fields must match. A notification for type 1, id 42 matches a Normal source with
        // type 1 and id 42, but not one with id 43.
        if (targetDisplayedInfo.getShareSource().getConfInstanceType() == confInstanceType
            && targetDisplayedInfo.getShareSource().getShareSourceId() == shareSourceId
        ) {
            return true
        }
        Logger2.info(TAG, "[isMatchedNormalShareSubscriptionInfo] display share subscription info is not matched with notified one")
        return false
    }
}
