package com.belrozo.videobox.dialog.conf

/** The meeting settings the conference engine keeps for the user (the settings page's switches). */
object ConfDialogHelper {

    /** Whether the user's own video shows in the gallery. */
    @JvmStatic
    fun setShowMyVideo(show: Boolean): Boolean = nativeSetShowMyVideo(show)

    /** Whether annotators' names show on the shared content. */
    @JvmStatic
    fun setShowAnnotatorName(show: Boolean): Boolean = nativeSetShowAnnotatorName(show)

    /** Whether participants may annotate on the shared content. */
    @JvmStatic
    fun setAllowAnnotation(allow: Boolean): Boolean = nativeSetAllowAnnotation(allow)

    /** The "show my video" setting's row: shown (the user has video), enabled and checked. */
    class ShowMyVideoState(private val shown: Boolean, private val enabled: Boolean, private val checked: Boolean) {
        fun isShown() = shown
        fun isEnabled() = enabled
        fun isChecked() = checked
    }

    @JvmStatic
    fun getShowMyVideoState(): ShowMyVideoState =
        ShowMyVideoState(nativeHasMyVideo(), nativeCanChangeShowMyVideo(), nativeIsShowMyVideo())

    /** Whether the meeting offers its room settings (a room icon, the Zoom Rooms section). */
    @JvmStatic
    fun isRoomIconSettingsEnabled(): Boolean = nativeIsRoomIconSettingsEnabled()

    @JvmStatic
    fun isZoomRoomSettingsSectionVisible(): Boolean = nativeIsZoomRoomSettingsSectionVisible()

    @JvmStatic
    private external fun nativeHasMyVideo(): Boolean

    @JvmStatic
    private external fun nativeCanChangeShowMyVideo(): Boolean

    @JvmStatic
    private external fun nativeIsShowMyVideo(): Boolean

    @JvmStatic
    private external fun nativeIsRoomIconSettingsEnabled(): Boolean

    @JvmStatic
    private external fun nativeIsZoomRoomSettingsSectionVisible(): Boolean

    @JvmStatic
    private external fun nativeSetShowMyVideo(show: Boolean): Boolean

    @JvmStatic
    private external fun nativeSetShowAnnotatorName(show: Boolean): Boolean

    @JvmStatic
    private external fun nativeSetAllowAnnotation(allow: Boolean): Boolean
}
