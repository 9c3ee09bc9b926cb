package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import us.zoom.zapp.protos.ZappProtos

/**
 * An app's name and icon as the apps engine has them, for the app disclaimers. What the engine
 * does not have yet it reports later (onZappHeadLoaded, onIconDownloaded).
 */
object ZappAppInfoHelper {

    private val headRequests = HashMap<String, MutableList<(String, String, String) -> Unit>>()
    private val iconRequests = HashMap<String, MutableList<(String, String?) -> Unit>>()

    /** The app's head when the engine holds it, else null and onLoaded hears it once it arrives. */
    fun getAppBasicInfo(appId: String, onLoaded: (appId: String, displayName: String, iconPath: String) -> Unit): ZappProtos.ZappHead? {
        val bytes = nativeGetZappHead(appId)
        if (bytes != null && bytes.isNotEmpty()) {
            return ZappProtos.ZappHead.parseFrom(bytes)
        }
        headRequests.getOrPut(appId) { mutableListOf() }.add(onLoaded)
        return null
    }

    fun onZappHeadLoaded(head: ZappProtos.ZappHead) {
        headRequests.remove(head.appId)?.forEach { it(head.appId, head.appDisplayName, head.iconDownloadPath) }
    }

    /** Asks the engine to download the app's icon; onIconLoaded hears its path. */
    fun fetchAppIcon(appId: String, onIconLoaded: (appId: String, iconPath: String?) -> Unit) {
        if (nativeDownloadZappIcon(appId)) {
            iconRequests.getOrPut(appId) { mutableListOf() }.add(onIconLoaded)
        }
    }

    fun onIconDownloaded(appId: String, iconPath: String?) {
        iconRequests.remove(appId)?.forEach { it(appId, iconPath) }
    }

    /** Declining an app's disclaimer leaves the meeting. */
    fun onDisclaimerDeclined(activity: FragmentActivity) {
        (activity as? IConfActivity)?.let { MeetingLeaveHelper.leaveMeeting(it) }
    }

    private external fun nativeGetZappHead(appId: String): ByteArray?

    private external fun nativeDownloadZappIcon(appId: String): Boolean
}
