package us.zoom.proguard

/** Participants' annotation on shared content, as the conference engine keeps it (null instance: the main meeting). */
class AnnotationController {

    fun isAnnotationDisabled(confInstInfo: ConfInstInfo?): Boolean =
        nativeIsAnnotationDisabled(confInstInfo?.confInstType ?: 0)

    /** Turns participants' annotation off (true) or on; false when the engine refuses. */
    fun setAnnotationDisabled(confInstInfo: ConfInstInfo?, disabled: Boolean): Boolean =
        nativeSetAnnotationDisabled(confInstInfo?.confInstType ?: 0, disabled)

    fun isAnnotatorNameShown(confInstInfo: ConfInstInfo?): Boolean =
        nativeIsAnnotatorNameShown(confInstInfo?.confInstType ?: 0)

    /** Hides (true) or shows annotators' names; false when the engine refuses. */
    fun setAnnotatorNameHidden(confInstInfo: ConfInstInfo?, hidden: Boolean): Boolean =
        nativeSetAnnotatorNameHidden(confInstInfo?.confInstType ?: 0, hidden)

    private external fun nativeIsAnnotationDisabled(confInstType: Int): Boolean

    private external fun nativeSetAnnotationDisabled(confInstType: Int, disabled: Boolean): Boolean

    private external fun nativeIsAnnotatorNameShown(confInstType: Int): Boolean

    private external fun nativeSetAnnotatorNameHidden(confInstType: Int, hidden: Boolean): Boolean
}
