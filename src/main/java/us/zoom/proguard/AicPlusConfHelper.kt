package us.zoom.proguard

import android.content.Context
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** What a regulated user may ask of the host about the AI companion, as the conference engine says. */
object AicPlusConfHelper {

    private fun confInstType(): Int = ZmMeetingSDKMgr.service().getCurrentConfInstInfo().confInstType

    /** Whether I may ask the host now (a host is in the meeting to ask). */
    @JvmStatic
    fun canAskHost(): Boolean = nativeCanAskHost(confInstType())

    @JvmStatic
    fun isAskHostSupported(): Boolean = nativeIsAskHostSupported(confInstType())

    @JvmStatic
    fun isAskHostAllowed(): Boolean = nativeIsAskHostAllowed(confInstType())

    /** The engine's warning under the disclaimer's web page; empty when it has none. */
    @JvmStatic
    fun getWebWarningText(context: Context?): CharSequence = nativeGetWebWarningText(confInstType()) ?: ""

    /** Asks the host to turn on what the regulated user's disclaimer asks for. */
    @JvmStatic
    fun askHostToTurnOn(): Boolean = nativeAskHostToTurnOn(confInstType())

    @JvmStatic
    private external fun nativeCanAskHost(confInstType: Int): Boolean

    @JvmStatic
    private external fun nativeIsAskHostSupported(confInstType: Int): Boolean

    @JvmStatic
    private external fun nativeIsAskHostAllowed(confInstType: Int): Boolean

    @JvmStatic
    private external fun nativeGetWebWarningText(confInstType: Int): String?

    @JvmStatic
    private external fun nativeAskHostToTurnOn(confInstType: Int): Boolean
}
