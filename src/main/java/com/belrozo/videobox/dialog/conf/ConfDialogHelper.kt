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

    @JvmStatic
    private external fun nativeSetShowMyVideo(show: Boolean): Boolean

    @JvmStatic
    private external fun nativeSetShowAnnotatorName(show: Boolean): Boolean

    @JvmStatic
    private external fun nativeSetAllowAnnotation(allow: Boolean): Boolean
}
