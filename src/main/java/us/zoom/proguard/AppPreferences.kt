package us.zoom.proguard

/** The current meeting's kind as the conference engine reports it. */
object AppPreferences {

    val instance: AppPreferences
        get() = this

    fun getAppContext(): android.content.Context = AppContextHolder.getAppContext()

    /** Whether captions follow a spoken language set up for the meeting (rather than caption languages only). */
    fun isSpokenLanguageEnabled(): Boolean = CaptionSettings.isSpeakingLanguageEnabled()

    /** Whether the meeting runs restricted (only media settings for whom the meeting allows media). */
    fun isRestrictedMode(): Boolean = nativeIsRestrictedMode()

    fun isMediaAllowed(): Boolean = nativeIsMediaAllowed()

    /** Whether the user's role in the meeting is allowed media. */
    fun isMediaAllowedForRole(): Boolean = nativeIsMediaAllowedForRole()

    private external fun nativeIsRestrictedMode(): Boolean

    private external fun nativeIsMediaAllowed(): Boolean

    private external fun nativeIsMediaAllowedForRole(): Boolean

    /** Whether the device is in silent mode (no low-power meeting audio). */
    fun isInSilentMode(): Boolean = nativeIsInSilentMode()

    private external fun nativeIsInSilentMode(): Boolean

    /** Whether incoming video is turned off (the video strip then lays out at most 49 users, video or not). */
    fun isVideoOff(): Boolean = nativeIsVideoOff()

    private external fun nativeIsVideoOff(): Boolean

    @JvmStatic
    fun isViewOnlyMeeting(): Boolean = nativeIsViewOnlyMeeting()

    @JvmStatic
    fun isInWebinar(): Boolean = nativeIsInWebinar()

    /** What the share presenter calls isViewOnlyMeeting. */
    @JvmStatic
    fun isInViewOnlyMeeting(): Boolean = isViewOnlyMeeting()

    /** Whether I am in the webinar's green room (backstage). */
    @JvmStatic
    fun isInGr(): Boolean = nativeIsInGr()

    @JvmStatic
    private external fun nativeIsInGr(): Boolean

    /** What the host tools, toolbar and share pages call isInWebinar. */
    @JvmStatic
    fun isWebinar(): Boolean = isInWebinar()

    /** Whether I chose to ignore the host's requests to start my video. */
    @JvmStatic
    fun shouldIgnoreVideoRequest(): Boolean = nativeShouldIgnoreVideoRequest()

    @JvmStatic
    private external fun nativeShouldIgnoreVideoRequest(): Boolean

    private var defaultIndex = 0

    /** The index the AI interpreter's calls are made with (0 until set). */
    @JvmStatic
    fun getDefaultIndex(): Int = defaultIndex

    @JvmStatic
    fun setDefaultIndex(index: Int) {
        defaultIndex = index
    }

    /** Whether I am a panelist of the webinar. */
    @JvmStatic
    fun isPanelist(): Boolean = nativeIsPanelist()

    /** Whether I am the meeting's host. */
    @JvmStatic
    fun isHost(): Boolean = nativeIsHost()

    @JvmStatic
    private external fun nativeIsPanelist(): Boolean

    @JvmStatic
    private external fun nativeIsHost(): Boolean

    @JvmStatic
    private external fun nativeIsViewOnlyMeeting(): Boolean

    @JvmStatic
    private external fun nativeIsInWebinar(): Boolean

    /** Whether the host assigns breakout-room participants automatically (the host's last choice). */
    @JvmStatic
    fun getAutoAssignPreference(): Boolean = nativeGetAutoAssignPreference()

    @JvmStatic
    private external fun nativeGetAutoAssignPreference(): Boolean
}
