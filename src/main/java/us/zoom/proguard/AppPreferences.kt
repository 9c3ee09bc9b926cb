package us.zoom.proguard

/** The current meeting's kind as the conference engine reports it. */
object AppPreferences {

    @JvmStatic
    fun isViewOnlyMeeting(): Boolean = nativeIsViewOnlyMeeting()

    @JvmStatic
    fun isInWebinar(): Boolean = nativeIsInWebinar()

    @JvmStatic
    private external fun nativeIsViewOnlyMeeting(): Boolean

    @JvmStatic
    private external fun nativeIsInWebinar(): Boolean
}
