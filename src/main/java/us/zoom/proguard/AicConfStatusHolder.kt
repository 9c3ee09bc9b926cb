package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** The AI companion's status in the meeting now joined, as the conference engine holds it. */
object AicConfStatusHolder {

    /** The AI companion options that were on when the host or a co-host joined, and the assets they cover. */
    data class AicStatus(val aicOption: Long, val assetsOption: Long)

    private fun confInstType(): Int = ZmMeetingSDKMgr.service().getCurrentConfInstInfo().confInstType

    @JvmStatic
    fun isAicCompanionEnabled(): Boolean = AicSessionMgr.getInstance().isAicEnabled(ZmMeetingSDKMgr.service().getCurrentConfInstInfo())

    /** Whether the engine has the AI companion's status of the meeting. */
    @JvmStatic
    fun isAicCompanionReady(): Boolean = nativeIsAicCompanionReady(confInstType())

    /** The options on when the host or a co-host joined; null when the engine has none. */
    @JvmStatic
    fun getAicStatusWhenHostCohostJoin(): AicStatus? {
        val options = nativeGetAicStatusWhenHostCohostJoin(confInstType()) ?: return null
        if (options.size < 2) return null
        return AicStatus(options[0], options[1])
    }

    @JvmStatic
    private external fun nativeIsAicCompanionReady(confInstType: Int): Boolean

    /** The AIC option and the assets option, in that order. */
    @JvmStatic
    private external fun nativeGetAicStatusWhenHostCohostJoin(confInstType: Int): LongArray?
}
