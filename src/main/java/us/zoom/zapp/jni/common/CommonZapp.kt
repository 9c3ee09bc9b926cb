package us.zoom.zapp.jni.common

import us.zoom.zapp.protos.ZappProtos

/** The engine's common apps (Zapp) service of the meeting: app heads, icons, install state, invitation links. */
class CommonZapp {
    fun downloadZappIcon(appId: String): Boolean = nativeDownloadZappIcon(appId)

    /** The head the engine has now; else the sink hears it when the engine has fetched it. */
    fun getZappHead(appId: String, uiSink: IZappServiceUiSink): ZappProtos.ZappHead? {
        val bytes = nativeGetZappHead(appId)
        if (bytes != null && bytes.isNotEmpty()) return ZappProtos.ZappHead.parseFrom(bytes)
        ZappServiceUiSinkMgr.putFuncSinks(ZappServiceUiSinkMgr.FUNC_KEY.GET_ZAPP_HEAD, appId, uiSink)
        return null
    }

    fun checkAppInstallState(appId: String): Boolean = nativeCheckAppInstallState(appId)

    /** The app's invitation links by kind ("detail": its details page). */
    fun GetAppInvitationInfoUrl(appId: String): Map<String, String>? = nativeGetAppInvitationInfoUrl(appId)

    fun onConfReady() = nativeOnConfReady()

    /** The apps launcher's context (its home page); null while the engine has none. */
    fun getLauncherContext(): ZappProtos.ZappContext? =
        nativeGetLauncherContext()?.takeIf { it.isNotEmpty() }?.let { ZappProtos.ZappContext.parseFrom(it) }

    /** Tells the app's page (its JS) that it is the running context again. */
    fun triggerJsEventOnRunningContextChange(appId: String) = nativeTriggerJsEventOnRunningContextChange(appId)

    /** Tells the app's page (its JS) that it was opened (true) or closed in the web view. */
    fun triggerJsEventOpenCloseApp(appId: String, webviewId: String?, open: Boolean) = nativeTriggerJsEventOpenCloseApp(appId, webviewId, open)

    /** Sends the app (its link) to the people or the meeting participants named. */
    fun sendApp(appId: String, targets: List<String>) = nativeSendApp(appId, targets.toTypedArray())

    private external fun nativeTriggerJsEventOnRunningContextChange(appId: String)
    private external fun nativeTriggerJsEventOpenCloseApp(appId: String, webviewId: String?, open: Boolean)
    private external fun nativeSendApp(appId: String, targets: Array<String>)
    private external fun nativeDownloadZappIcon(appId: String): Boolean
    private external fun nativeGetZappHead(appId: String): ByteArray?
    private external fun nativeCheckAppInstallState(appId: String): Boolean
    private external fun nativeGetAppInvitationInfoUrl(appId: String): HashMap<String, String>?
    private external fun nativeOnConfReady()

    companion object {
        @JvmStatic
        private external fun nativeGetLauncherContext(): ByteArray?
    }
}
