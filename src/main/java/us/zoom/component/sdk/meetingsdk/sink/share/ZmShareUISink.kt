/*
 * Native code reports screen-share events here as an encoded conference-instance byte array plus
 * plain arguments, and this singleton turns each report into an observer call. Every callback
 * follows the same path: decode the bytes into a ConfInstInfo, stop at once if that yields null,
 * log the event under TAG, then pass a receiver lambda to dispatchToObservers. Registration
 * through observe and unobserve, and dispatch, all go to one shared ZmSinkDispatcher, so every
 * callback reaches the same observer set. The object keeps no other state between calls.
 */
package us.zoom.component.sdk.meetingsdk.sink.share

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink
import us.zoom.proguard.ShareUIObserver

// Native share UI callbacks: each one decodes the conference instance info, logs the call and forwards it to every observer.
object ZmShareUISink : ObservableSink<ShareUIObserver> {
    /**
     * Every observe, unobserve and dispatch goes through this single instance, which is why all
     * callbacks below share one observer set. TAG is a const val, a compile-time constant, so
     * using it here before its declaration two lines down still yields the string rather than
     * null.
     */
    private val delegate = ZmSinkDispatcher<ShareUIObserver>(TAG)
    /**
     * This is the only place bytes become a ConfInstInfo. Its nullable result is the signal each
     * callback uses to drop an event.
     */
    private fun decode(bytes: ByteArray): ConfInstInfo? = ConfInstCodec.decode(bytes)
    private const val TAG = "ZmShareUISink"
    /**
     * This shows the pattern every On* method repeats: the ?: return exits before logging. An
     * undecodable payload therefore leaves no log line and no observer hears of it. This callback
     * and the other port-based ones (start, start-failed, stop) name the share by a String
     * sharePortId instead of a Long shareSourceId.
     */
    fun OnCaptureShareFailed(confInstBytes: ByteArray, sharePortId: String) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnCaptureShareFailed called, confInstInfo=$c, sharePortId=$sharePortId"); dispatchToObservers { onCaptureShareFailed(c, sharePortId) } }
    /**
     * The remote-control callbacks from here to the lost-privilege one each take only a share
     * source id. They forward it unchanged with the decoded info.
     */
    fun OnDeclineRemoteControlResponseReceived(confInstBytes: ByteArray, shareSourceId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnRemoteControllingStatusChanged called, confInstInfo=$c, shareSourceId=$shareSourceId"); dispatchToObservers { onDeclineRemoteControlResponseReceived(c, shareSourceId) } }
    fun OnEnterRemoteControllingStatus(confInstBytes: ByteArray, shareSourceId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnEnterRemoteControllingStatus called, confInstInfo=$c, shareSourceId=$shareSourceId"); dispatchToObservers { onEnterRemoteControllingStatus(c, shareSourceId) } }
    fun OnFirstFrameReceived(confInstBytes: ByteArray, shareSourceId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnFirstFrameReceived called, confInstInfo=$c, shareSourceId=$shareSourceId"); dispatchToObservers { onFirstFrameReceived(c, shareSourceId) } }
    fun OnGotRemoteControlPrivilege(confInstBytes: ByteArray, shareSourceId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnGotRemoteControlPrivilege called, confInstInfo=$c, shareSourceId=$shareSourceId"); dispatchToObservers { onGotRemoteControlPrivilege(c, shareSourceId) } }
    fun OnLeaveRemoteControllingStatus(confInstBytes: ByteArray, shareSourceId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnLeaveRemoteControllingStatus called, confInstInfo=$c, shareSourceId=$shareSourceId"); dispatchToObservers { onLeaveRemoteControllingStatus(c, shareSourceId) } }
    fun OnLostRemoteControlPrivilege(confInstBytes: ByteArray, shareSourceId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnLostRemoteControlPrivilege called, confInstInfo=$c, shareSourceId=$shareSourceId"); dispatchToObservers { onLostRemoteControlPrivilege(c, shareSourceId) } }
    fun OnNewShareSourceViewable(confInstBytes: ByteArray, shareSourceId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnNewShareSourceViewable called, confInstInfo=$c, shareSourceId=$shareSourceId"); dispatchToObservers { onNewShareSourceViewable(c, shareSourceId) } }
    /**
     * The four extra arguments are forwarded in the same order they arrive. All of them, including
     * previewUrl and fromDeepLink, are also written into the log line.
     */
    fun OnPTStartAppShare(confInstBytes: ByteArray, app: String, vendor: String, previewUrl: String, fromDeepLink: Boolean) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnPTStartAppShare called, confInstInfo=$c, app=$app, vendor=$vendor, previewUrl=$previewUrl, fromDeepLink=$fromDeepLink"); dispatchToObservers { onPTStartAppShare(c, app, vendor, previewUrl, fromDeepLink) } }
    fun OnPresenterLayoutChanged(confInstBytes: ByteArray, shareSourceId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnPresenterLayoutChanged called, confInstInfo=$c, shareSourceId=$shareSourceId"); dispatchToObservers { onPresenterLayoutChanged(c, shareSourceId) } }
    /**
     * Both ids are Long, so the compiler cannot catch a swapped order. shareSourceId must come
     * first and newControlUserId second, here and in the observer call. For example, a call with
     * (…, 7, 42) reaches observers as source 7 and user 42.
     */
    fun OnRemoteControlPrivilegeChanged(confInstBytes: ByteArray, shareSourceId: Long, newControlUserId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnRemoteControlPrivilegeChanged called, confInstInfo=$c, shareSourceId=$shareSourceId, newControlUserId=$newControlUserId"); dispatchToObservers { onRemoteControlPrivilegeChanged(c, shareSourceId, newControlUserId) } }
    /**
     * This callback has the same two-Long ordering as the privilege-changed callback above. The
     * source id comes first, then the requesting user's id, spelled requestuserId exactly as the
     * observer receives it.
     */
    fun OnRemoteControlRequestReceived(confInstBytes: ByteArray, shareSourceId: Long, requestuserId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnRemoteControlRequestReceived called, confInstInfo=$c, shareSourceId=$shareSourceId, requestuserId=$requestuserId"); dispatchToObservers { onRemoteControlRequestReceived(c, shareSourceId, requestuserId) } }
    fun OnRemoteControllingStatusChanged(confInstBytes: ByteArray, shareSourceId: Long, newControlUserId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnRemoteControllingStatusChanged called, confInstInfo=$c, shareSourceId=$shareSourceId, newControlUserId=$newControlUserId"); dispatchToObservers { onRemoteControllingStatusChanged(c, shareSourceId, newControlUserId) } }
    /**
     * The Long here identifies a sender, not a share source. Observers receive it as senderId.
     */
    fun OnRequestedToStartShareDesktopForProctoringMode(confInstBytes: ByteArray, senderId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnRequestedToStartShareDesktopForProctoringMode called, confInstInfo=$c, senderId=$senderId"); dispatchToObservers { onRequestedToStartShareDesktopForProctoringMode(c, senderId) } }
    /**
     * msg, reason and dwData are raw ints. This sink passes them through without interpreting
     * them, so their meaning lies entirely with the observers and the native caller.
     */
    fun OnShareCapturerStatusChanged(confInstBytes: ByteArray, sharePortId: String, msg: Int, reason: Int, dwData: Int) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnShareCapturerStatusChanged called, confInstInfo=$c, sharePortId=$sharePortId, msg=$msg, reason=$reason, dwData=$dwData"); dispatchToObservers { onShareCapturerStatusChanged(c, sharePortId, msg, reason, dwData) } }
    fun OnShareContentFlashDetected(confInstBytes: ByteArray, shareSourceId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnShareContentFlashDetected called, confInstInfo=$c, shareSourceId=$shareSourceId"); dispatchToObservers { onShareContentFlashDetected(c, shareSourceId) } }
    fun OnShareContentSizeChanged(confInstBytes: ByteArray, shareSourceId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnShareContentSizeChanged called, confInstInfo=$c, shareSourceId=$shareSourceId"); dispatchToObservers { onShareContentSizeChanged(c, shareSourceId) } }
    /**
     * Only the conference-instance bytes arrive here, so observers get nothing but the decoded
     * ConfInstInfo.
     */
    fun OnShareSessionCompleted(confInstBytes: ByteArray) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnShareSessionCompleted called, confInstInfo=$c"); dispatchToObservers { onShareSessionCompleted(c) } }
    /**
     * type is passed through as a plain Int with no validation or mapping.
     */
    fun OnShareSettingTypeChanged(confInstBytes: ByteArray, type: Int) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnShareSettingTypeChanged called, confInstInfo=$c, type=$type"); dispatchToObservers { onShareSettingTypeChanged(c, type) } }
    fun OnShareSourceAnnotationSupportPropertyChanged(confInstBytes: ByteArray, shareSourceId: Long, supportAnnotate: Boolean) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnShareSourceAnnotationSupportPropertyChanged called, confInstInfo=$c, shareSourceId=$shareSourceId, supportRemoteContorl=$supportAnnotate"); dispatchToObservers { onShareSourceAnnotationSupportPropertyChanged(c, shareSourceId, supportAnnotate) } }
    fun OnShareSourceAudioSharingPropertyChanged(confInstBytes: ByteArray, shareSourceId: Long, audioMuted: Boolean) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnShareSourceAudioSharingPropertyChanged called, confInstInfo=$c, shareSourceId=$shareSourceId, audioMuted=$audioMuted"); dispatchToObservers { onShareSourceAudioSharingPropertyChanged(c, shareSourceId, audioMuted) } }
    /**
     * The observer method called here starts with a capital O, OnShareSourceClosed. That spelling
     * must match ShareUIObserver exactly, so rename both together.
     */
    fun OnShareSourceClosed(confInstBytes: ByteArray, shareSourceId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnShareSourceClosed called, confInstInfo=$c, shareSourceId=$shareSourceId"); dispatchToObservers { OnShareSourceClosed(c, shareSourceId) } }
    fun OnShareSourceContentTypeChanged(confInstBytes: ByteArray, shareSourceId: Long, contentType: Int) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnShareSourceContentTypeChanged called, confInstInfo=$c, shareSourceId=$shareSourceId, contentType=$contentType"); dispatchToObservers { onShareSourceContentTypeChanged(c, shareSourceId, contentType) } }
    fun OnShareSourceRemoteControlSupportPropertyChanged(confInstBytes: ByteArray, shareSourceId: Long, supportRemoteContorl: Boolean) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnShareSourceRemoteControlSupportPropertyChanged called, confInstInfo=$c, shareSourceId=$shareSourceId, supportRemoteContorl=$supportRemoteContorl"); dispatchToObservers { onShareSourceRemoteControlSupportPropertyChanged(c, shareSourceId, supportRemoteContorl) } }
    /**
     * This observer method is also spelled with a capital O, OnShareSourceSendStatusChanged. The
     * paused flag is forwarded unchanged.
     */
    fun OnShareSourceSendStatusChanged(confInstBytes: ByteArray, shareSourceId: Long, paused: Boolean) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnShareSourceSendStatusChanged called, confInstInfo=$c, shareSourceId=$shareSourceId, paused=$paused"); dispatchToObservers { OnShareSourceSendStatusChanged(c, shareSourceId, paused) } }
    fun OnShareSourceToBORoomsStatusChanged(confInstBytes: ByteArray, shareSourceId: Long, toBoRooms: Boolean) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnShareSourceToBORoomsStatusChanged called, confInstInfo=$c, shareSourceId=$shareSourceId, toBoRooms=$toBoRooms"); dispatchToObservers { onShareSourceToBORoomsStatusChanged(c, shareSourceId, toBoRooms) } }
    fun OnShareSourceVideoSharingPropertyChanged(confInstBytes: ByteArray, shareSourceId: Long, enableVideoSharing: Boolean) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnShareSourceVideoSharingPropertyChanged called, confInstInfo=$c, enableVideoSharing=$enableVideoSharing"); dispatchToObservers { onShareSourceVideoSharingPropertyChanged(c, shareSourceId, enableVideoSharing) } }
    fun OnShareSpotlightChanged(confInstBytes: ByteArray, shareSourceId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnShareSpotlightChanged called, confInstInfo=$c, shareSourceId=$shareSourceId"); dispatchToObservers { onShareSpotlightChanged(c, shareSourceId) } }
    /**
     * This status carries no share source id, only the flag. The flag keeps the spelling avaliable
     * in both the log and the observer call.
     */
    fun OnShareToBORoomsAvailableStatusChanged(confInstBytes: ByteArray, avaliable: Boolean) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnShareToBORoomsAvailableStatusChanged called, confInstInfo=$c, avaliable=$avaliable"); dispatchToObservers { onShareToBORoomsAvailableStatusChanged(c, avaliable) } }
    fun OnShareWatermarkEnableStatusChanged(confInstBytes: ByteArray, shareSourceId: Long, enabled: Boolean) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnShareWatermarkEnableStatusChanged called, confInstInfo=$c, shareSourceId=$shareSourceId, enabled=$enabled"); dispatchToObservers { onShareWatermarkEnableStatusChanged(c, shareSourceId, enabled) } }
    fun OnSharerScreensParamUpdated(confInstBytes: ByteArray, shareSourceId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnSharerScreensParamUpdated called, confInstInfo=$c, shareSourceId=$shareSourceId"); dispatchToObservers { onSharerScreensParamUpdated(c, shareSourceId) } }
    /**
     * This is the one callback that makes two observer calls in a single lambda. On the same
     * receiver it calls OnStartReceivingShareContent first and then onShareSourceUpdated, both
     * with the same decoded info and source id. Reordering the two statements changes the order
     * observers see them.
     */
    fun OnStartReceivingShareContent(confInstBytes: ByteArray, shareSourceId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnStartReceivingShareContent called, confInstInfo=$c, shareSourceId=$shareSourceId"); dispatchToObservers { OnStartReceivingShareContent(c, shareSourceId); onShareSourceUpdated(c, shareSourceId) } }
    /**
     * Start carries both the port id and the resulting source id. The failure and stop callbacks
     * carry only the port id, so an observer that needs the source id for those must keep it from
     * this call.
     */
    fun OnStartSendShare(confInstBytes: ByteArray, sharePortId: String, shareSourceId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnStartSendShare called, confInstInfo=$c, sharePortId=$sharePortId, shareSourceId=$shareSourceId"); dispatchToObservers { onStartSendShare(c, sharePortId, shareSourceId) } }
    fun OnStartSendShareFailed(confInstBytes: ByteArray, sharePortId: String) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnStartSendShareFailed called, confInstInfo=$c, sharePortId=$sharePortId"); dispatchToObservers { onStartSendShareFailed(c, sharePortId) } }
    /**
     * This start callback pairs with OnStopViewPureComputerAudio below. Both take the same decoded
     * info and source id and nothing else.
     */
    fun OnStartViewPureComputerAudio(confInstBytes: ByteArray, shareSourceId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnStartViewPureComputerAudio called, confInstInfo=$c, shareSourceId=$shareSourceId"); dispatchToObservers { onStartViewPureComputerAudio(c, shareSourceId) } }
    fun OnStopSendShare(confInstBytes: ByteArray, sharePortId: String) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnStopSendShare called, confInstInfo=$c, sharePortId=$sharePortId"); dispatchToObservers { onStopSendShare(c, sharePortId) } }
    fun OnStopViewPureComputerAudio(confInstBytes: ByteArray, shareSourceId: Long) { val c = decode(confInstBytes) ?: return; Logger2.log(TAG, "OnStopViewPureComputerAudio called, confInstInfo=$c, shareSourceId=$shareSourceId"); dispatchToObservers { onStopViewPureComputerAudio(c, shareSourceId) } }
    /**
     * observe and unobserve forward directly to the shared dispatcher with no checks of their own.
     * How a duplicate or unknown observer is handled is left to ZmSinkDispatcher.
     */
    override fun observe(observer: ShareUIObserver) { delegate.observe(observer) }
    override fun unobserve(observer: ShareUIObserver) { delegate.unobserve(observer) }
    /**
     * Every callback above funnels through this override. Because block has ShareUIObserver as its
     * receiver, bare calls inside each lambda, such as onFirstFrameReceived(c, shareSourceId),
     * resolve against whichever observer the dispatcher is invoking.
     */
    override fun dispatchToObservers(block: ShareUIObserver.() -> Unit) { delegate.dispatchToObservers(block) }
}
