package us.zoom.proguard

import android.app.Activity
import us.zoom.zapp.protos.ZappProtos

/** What the RTMS service asks of the conference app: the apps framework (heads, icons, install state) and leaving. */
interface RTMSSdkAppService {
    fun asyncGetIconDownloadPathAndDisplayNameOfZappHead(
        appId: String,
        block: (appId: String, displayName: String, iconDownloadPath: String) -> Unit
    ): ZappProtos.ZappHead?

    fun checkAppInstallState(appId: String)

    fun getAppDetailUrl(appId: String): String?

    fun initZappFrameworkBeforeRTMS()

    fun leaveMeeting(activity: Activity)

    fun onConfReady()

    fun downloadZappIcon(appId: String, block: (appId: String, iconDownloadPath: String?) -> Unit): Boolean?
}
