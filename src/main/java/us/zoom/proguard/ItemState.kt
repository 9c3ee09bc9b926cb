/*
 * Each xxxState() call works out its button's state fresh from the managers and the host SDK at
 * that moment, with nothing cached, so the toolbar must call again after a change to see it. Three
 * mappings are used: on() for a running feature, unread() for a count, and a fixed NORMAL or
 * SELECTED for buttons that carry no state.
 */
package us.zoom.proguard

import android.content.Context

/**
 * How each button of the meeting's bottom toolbar looks ([ZmToolbarItem.State]): on while its
 * feature runs (my video, my raised hand, my share, captions, recording ...), asking for attention
 * while it has unread news (chat, Q&A), plain otherwise.
 */
class ItemState(
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val context: Context,
) {
    private val normal = ZmToolbarItem.State.NORMAL

    /**
     * true gives SELECTED and false gives NORMAL. For example, videoState() is SELECTED while
     * VideoManager.isVideoOn() is true.
     */
    private fun on(running: Boolean) = if (running) ZmToolbarItem.State.SELECTED else normal

    /**
     * Any positive count raises an alert: 3 unread chats give ALERT, while 0 or a negative count
     * gives NORMAL.
     */
    private fun unread(count: Int) = if (count > 0) ZmToolbarItem.State.ALERT else normal

    /**
     * This is null when the host SDK or its common API is missing. chatState and qaState then
     * count 0 and floatReactionState reads false, so all three show NORMAL.
     */
    private fun commonApi(): CommonApi? = ConfAppHub.instance.getHostSdkApi()?.commonAPI

    /**
     * These are fixed at NORMAL, so these buttons never show SELECTED or ALERT through this class.
     */
    fun joinAudioState() = normal
    fun unholdAudioState() = normal
    /**
     * The mapping is inverted here: the audio button is SELECTED while AudioManager reports that
     * audio is not muted.
     */
    fun audioState() = on(!AudioManager.isMuted())
    fun audioSettingState() = normal
    fun leaveAudioState() = normal
    fun videoState() = on(VideoManager.isVideoOn())
    fun videoEffectsState() = normal
    fun chatState() = unread(commonApi()?.getUnreadChatCount() ?: 0)
    fun qaState() = unread(commonApi()?.getUnreadQACount() ?: 0)
    /**
     * This reads the share flow's current value once per call; nothing collects the flow.
     */
    fun shareState() = on(ShareStateHub.states.stateFlow.value)
    fun reactionState() = normal
    fun handState() = on(HandRaiseManager.isRaised())
    fun floatReactionState() = on(commonApi()?.isFloatReactionDisplayed() ?: false)
    /**
     * This asks the native side with the current conference instance's type, which is read again
     * on every call.
     */
    fun recordingState() = on(nativeIsRecording(sdk.service().getCurrentConfInstInfo().confInstType))
    fun ccState() = on(CaptionsUtil.isActive())
    fun ccOptionState() = normal
    fun aicState() = on(AicSessionMgr.getInstance().isAicEnabled(sdk.service().getCurrentConfInstInfo()))
    fun avatar3dState() = on(AvatarManager.isAvatarShown())
    fun focusModeState() = on(VideoManager.isFocusModeOn(sdk.service().getCurrentConfInstInfo()))
    fun streamState() = on(CompanionStreamManager.isStreamOn())
    fun enhanceMultishareModeState() = on(BoSettingsHelper.isEnhancedMultiShareOn())
    fun liveStreamZoomEventState() = on(LiveStreamZoomEventHelper.isStreaming())
    /**
     * These two are SELECTED whenever they are asked, whatever the meeting's state.
     */
    fun stopLiveStreamState() = ZmToolbarItem.State.SELECTED
    fun meetingExtendedState() = ZmToolbarItem.State.SELECTED
    fun aiInterpreterState() = normal
    fun avSettingState() = normal
    fun boState() = normal
    fun endAllBoState() = normal
    fun cancelMeetingState() = normal
    fun extendMeetingState() = normal
    fun claimHostState() = normal
    fun claimHostRoleState() = normal
    fun loginAsHostState() = normal
    fun clinicalNoteState() = normal
    fun docsState() = normal
    fun notesState() = normal
    fun enterGrState() = normal
    fun enterWebinarState() = normal
    fun hostToolsState() = normal
    fun languageInterpretationState() = normal
    fun liveStreamCustomState() = normal
    fun liveStreamFacebookState() = normal
    fun liveStreamKvsState() = normal
    fun liveStreamWorkplaceState() = normal
    fun liveStreamYoutubeState() = normal
    fun meetingInfoState() = normal
    fun meetingSettingsState() = normal
    fun moreState() = normal
    fun pollingState() = normal
    fun realTimeMediaStreamState() = normal
    fun sidecarResourceState() = normal
    fun transferRoomState() = normal
    fun unifyWebViewState() = normal
    fun webWhiteboardState() = normal
    fun zappState() = normal
    fun zrcState() = normal

    companion object {
        @JvmStatic
        private external fun nativeIsRecording(confInstType: Int): Boolean
    }
}
