package us.zoom.proguard

/** Whether the instance runs as a webinar with the AI companion's webinar flow (summary and questions together). */
object AicWebinarUtils {
    @JvmStatic
    fun isInWebinarMode(confInst: ConfInstInfo): Boolean = nativeIsInWebinarMode(confInst.confInstType)

    @JvmStatic
    private external fun nativeIsInWebinarMode(confInstType: Int): Boolean
}
