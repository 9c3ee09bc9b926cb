/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): its listener, every callback optional. Only what App 1 calls. */
package us.zoom.sdk;

import java.util.List;

/**
 * Every callback here has an empty default body, so a listener overrides only what it needs. In
 * the SDK these are abstract methods that each listener must implement, and
 * SimpleInMeetingServiceListener supplies the empty versions.
 */
public interface InMeetingServiceListener {
    enum AudioStatus { Audio_None, Audio_Muted, Audio_UnMuted }
    enum VideoStatus { Video_ON, Video_OFF }
    enum RecordingStatus { Recording_Start, Recording_Stop }
    enum UVCCameraStatus { ATTACHED, DETACHED }

    default void onMeetingUserJoin(List<Long> lstUserID) { }
    default void onMeetingUserLeave(List<Long> lstUserID) { }
    default void onMeetingHostChanged(long userID) { }
    default void onChatMessageReceived(InMeetingChatMessage inMeetingChatMessage) { }
    default void onSilentModeChanged(boolean b) { }
    default void onFreeMeetingReminder(boolean b, boolean b1, boolean b2) { }
    default void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType freeMeetingNeedUpgradeType, String s) { }
    default void onFreeMeetingUpgradeToProMeeting() { }
    default void onFreeMeetingUpgradeToGiftFreeTrialStart() { }
    default void onFreeMeetingUpgradeToGiftFreeTrialStop() { }
    default void onMeetingFail(int i, int i1) { }
    default void onMeetingLeaveComplete(long l) { }
    default void onMeetingUserUpdated(long l) { }
    default void onMeetingCoHostChange(long l, boolean b) { }
    default void onFocusModeStateChanged(boolean b) { }
    default void onFocusModeShareTypeChanged(MobileRTCFocusModeShareType mobileRTCFocusModeShareType) { }
    default void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error) { }
    default void onUserAudioTypeChanged(long l) { }
    default void onHostAskUnMute(long userId) { }
    default void onHostAskStartVideo(long userId) { }
    default void onUserAudioStatusChanged(long l, InMeetingServiceListener.AudioStatus status) { }
    default void onMyAudioSourceTypeChanged(int type) { }
    default void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand) { }
    default void onChatMessageEditNotification(InMeetingChatMessage msg) { }
    default void onChatMsgDeleteNotification(String msgID, ChatMessageDeleteType deleteBy) { }
    default void onShareMeetingChatStatusChanged(boolean status) { }
    default void onFileReceived(ZoomSDKFileReceiver zoomSDKFileReceiver) { }
    default void onFileSendStart(ZoomSDKFileSender zoomSDKFileSender) { }
    default void onFileTransferProgress(ZoomSDKFileTransferInfo zoomSDKFileTransferInfo) { }
    default void onInvalidReclaimHostkey() { }
    default void onUserThresholdReachedForLiveStream(int count) { }
    default void onAllHandsLowered() { }
    default void onLocalVideoOrderUpdated(List<Long> list) { }
    default void onHostVideoOrderUpdated(List<Long> list) { }
    default void onFollowHostVideoOrderChanged(boolean b) { }
    default void onSpotlightVideoChanged(List<Long> list) { }
    default void onVirtualNameTagStatusChanged(boolean b, long l) { }
    default void onVirtualNameTagRosterInfoUpdated(long l) { }
    default void onUserNetworkStatusChanged(EnumComponentType type, MobileRTCNetworkQuality level, long userID, boolean isSend) { }
    default void onAllowParticipantsStartVideoNotification(boolean b) { }
    default void onAllowParticipantsUnmuteSelfNotification(boolean b) { }
    default void onAllowParticipantsShareWhiteBoardNotification(boolean b) { }
    default void onRequestLocalRecordingPrivilegeChanged(LocalRecordingRequestPrivilegeStatus status) { }
    default void onUserNamesChanged(List<Long> list) { }
    default void onWebinarNeedInputScreenName(InMeetingEventHandler inMeetingEventHandler) { }
    default void onClosedCaptionReceived(String s, long l) { }
    default void onRecordingStatus(InMeetingServiceListener.RecordingStatus status) { }
    default void onLocalRecordingStatus(long l, InMeetingServiceListener.RecordingStatus status) { }
    default void onMeetingTopicChanged(String s) { }
    default void onMeetingFullToWatchLiveStream(String s) { }
    default void onLocalRecordingPrivilegeRequested(IRequestLocalRecordingPrivilegeHandler iRequestLocalRecordingPrivilegeHandler) { }
    default void onAllowParticipantsRequestCloudRecording(boolean b) { }
    default void onCloudRecordingStorageFull(long l) { }
    default void onUserVideoStatusChanged(long l, InMeetingServiceListener.VideoStatus status) { }
    default void onSinkMeetingVideoQualityChanged(VideoQuality videoQuality, long userId) { }
    default void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler inMeetingEventHandler) { }
    default void onWebinarNeedRegister(String registerUrl) { }
    default void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler inMeetingEventHandler) { }
    default void onPermissionRequested(String[] strings) { }
    default void onInMeetingUserAvatarPathUpdated(long l) { }
    default void onParticipantProfilePictureStatusChange(boolean b) { }
    default void onLiveStreamReminderStatusChanged(boolean b) { }
    default void onLiveStreamReminderStatusChangeFailed() { }
    default void onBotAuthorizerRelationChanged(long l) { }
    default void onJoinMeetingNeedUserInfo(IMeetingInputUserInfoHandler iMeetingInputUserInfoHandler) { }
    default void onMeetingLockStatus(boolean b) { }
    default void onAllowParticipantsRenameNotification(boolean b) { }
    default void onUserRawLiveStreamingStatusChanged(List<RawLiveStreamInfo> rawLiveStreamInfoList) { }
    default void onUserRawLiveStreamPrivilegeChanged(long l, boolean b) { }
    default void onRequestRawLiveStreamPrivilegeRequested(RequestRawLiveStreamPrivilegeHandler requestRawLiveStreamPrivilegeHandler) { }
    default void onRawLiveStreamPrivilegeRequestTimeout() { }
    default void onRawLiveStreamPrivilegeChanged(boolean b) { }
    default void onAICompanionActiveChangeNotice(boolean b) { }
    default void onCreateCompanionRelation(long l, long l1) { }
    default void onRemoveCompanionRelation(long l) { }
    default void onSinkJoin3rdPartyTelephonyAudio(String s) { }
    default void onSinkAllowAttendeeChatNotification(int i) { }
    default void onSinkAttendeeChatPrivilegeChanged(int i) { }
    default void onSinkPanelistChatPrivilegeChanged(InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege mobileRTCWebinarPanelistChatPrivilege) { }
    default void onSuspendParticipantsActivities() { }
    default void onUVCCameraStatusChange(String s, InMeetingServiceListener.UVCCameraStatus uvcCameraStatus) { }
    default void onVideoAlphaChannelStatusChanged(boolean b) { }
    default void onMeetingNeedPasswordOrDisplayName(boolean b, boolean b1, InMeetingEventHandler inMeetingEventHandler) { }
    default void onActiveSpeakerVideoUserChanged(long l) { }
    default void onActiveVideoUserChanged(long l) { }
    default void onAppSignalPanelUpdated(InMeetingAppSignalPanelHandler inMeetingAppSignalPanelHandler) { }
    default void onCameraControlRequestReceived(long l, CameraControlRequestType cameraControlRequestType, ICameraControlRequestHandler iCameraControlRequestHandler) { }
    default void onCameraControlRequestResult(long l, CameraControlRequestResult cameraControlRequestResult) { }
    default void onCameraControlRequestResult(long l, boolean b) { }
    default void onGrantCoOwnerPrivilegeChanged(boolean b) { }
    default void onMeetingActiveVideo(long l) { }
    default void onMuteOnEntryStatusChange(boolean b) { }
    default void onUserConfirmRecoverMeeting(IRecoverMeetingHandle iRecoverMeetingHandle) { }
    default void onUserConfirmToStartArchive(IMeetingArchiveConfirmHandler iMeetingArchiveConfirmHandler) { }
}
