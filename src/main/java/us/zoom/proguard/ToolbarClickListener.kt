package us.zoom.proguard

/**
 * The screen's own handling of the bottom toolbar's buttons. A handle* method that returns true
 * takes the click, and the toolbar does nothing more; the others are the buttons whose action only
 * the screen knows. All do nothing by default.
 */
interface ToolbarClickListener {
    fun handleChat(): Boolean = false
    fun handlePList(): Boolean = false
    fun handleJoinAudio(): Boolean = false
    fun handleLeaveAudio(): Boolean = false
    fun handleAudio(): Boolean = false
    fun handleVideo(): Boolean = false
    fun handleVideoEffects(): Boolean = false
    fun handleReaction(): Boolean = false
    fun handleHand(): Boolean = false
    fun handleAic(): Boolean = false
    fun handleHostTools(): Boolean = false
    fun handleMeetingInfo(): Boolean = false
    fun handleMeetingSettings(): Boolean = false
    fun handleMore(): Boolean = false
    fun handleEnd(): Boolean = false
    fun handleCc(): Boolean = false
    fun handleCcOption(): Boolean = false
    fun handleClaimHost(): Boolean = false
    fun handleRecording(): Boolean = false
    fun handleShare(): Boolean = false

    fun audioSettings() {}
    fun unholdAudio() {}
    fun floatReaction() {}
    fun languageInterpretation() {}
    fun aiInterpreter() {}
    fun zrc() {}
    fun liveStreamYoutube() {}
    fun liveStreamKvs() {}
    fun liveStreamCustom() {}
    fun liveStreamFacebook() {}
    fun liveStreamWorkplace() {}
    fun stopLiveStream() {}
    fun liveStreamZoomEvent() {}
    fun loginAsHost() {}
    fun webWhiteboard() {}
    fun avatar3d() {}
    fun docs() {}
    fun enterWebinar() {}
    fun enterGr() {}
    fun qa() {}
    fun sidecarResource() {}
    fun notes() {}
    fun claimHostRole() {}
    fun transferRoom() {}
    fun unifyWebView() {}
    fun avSettings() {}
    fun zapp() {}
    fun enhanceMultishare() {}
    fun stream() {}
    fun clinicalNote() {}
    fun polling() {}
    fun realTimeMediaStream() {}
    fun extendMeeting() {}
    fun meetingExtended() {}
    fun cancelMeetingExtension() {}
    fun focusMode() {}
    fun bo() {}
    fun endAllBo() {}
}
