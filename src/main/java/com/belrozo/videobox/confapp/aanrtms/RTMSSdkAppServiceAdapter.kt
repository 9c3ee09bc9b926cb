/*
 * Adapts the RTMS service interface onto the common Zapp object from ZappFrameworkHelper; most
 * calls forward to it and do nothing or return null/false when that object is absent. Callback
 * methods first attach a UI sink, either passed directly or stored in ZappServiceUiSinkMgr under a
 * function key and app id, then start the request whose result later reaches the caller's block
 * through that sink.
 */
package com.belrozo.videobox.confapp.aanrtms

import android.app.Activity
import us.zoom.core.model.ZmMainboardType
import us.zoom.module.api.zapp.IZmZappConfService
import us.zoom.proguard.IConfActivity
import us.zoom.proguard.MeetingLeaveHelper
import us.zoom.proguard.RTMSSdkAppService
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.ZappFrameworkHelper
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.zapp.jni.common.IZappServiceUiSink
import us.zoom.zapp.jni.common.UiCheckAppInstallState
import us.zoom.zapp.jni.common.ZappServiceUiSinkMgr
import us.zoom.zapp.protos.ZappProtos

object RTMSSdkAppServiceAdapter : RTMSSdkAppService {

    /**
     * Returns false, never null, when no common Zapp exists, so the public overload below always
     * yields a non-null Boolean.
     */
    private fun downloadZappIcon(appId: String): Boolean =
        ZappFrameworkHelper.getInstance().getCommonZapp()?.downloadZappIcon(appId) ?: false

    private fun getZappHead(appid: String, uiSink: IZappServiceUiSink): ZappProtos.ZappHead? {
        return ZappFrameworkHelper.getInstance().getCommonZapp()?.getZappHead(appid, uiSink)
    }

    override fun asyncGetIconDownloadPathAndDisplayNameOfZappHead(
        appId: String,
        block: (appId: String, displayName: String, iconDownloadPath: String) -> Unit
    ): ZappProtos.ZappHead? {
        // The block receives the app id carried by the delivered head, not the argument; the
        // method itself returns whatever getZappHead gives back at once, possibly null.
        val uiSink = object : IZappServiceUiSink {
            override fun _OnGetZappHead(head: ZappProtos.ZappHead) {
                val appId = head.appId
                val appDisplayName = head.appDisplayName
                val iconDownloadPath = head.iconDownloadPath
                block.invoke(appId, appDisplayName, iconDownloadPath)
            }
        }
        return getZappHead(appId, uiSink)
    }

    override fun checkAppInstallState(appId: String) {
        // The sink is stored before the check starts at the last line, so it is in place when the
        // result arrives; the reported state is not inspected, and the invitation appears only if
        // both the service and a front activity exist.
        ZappServiceUiSinkMgr.putFuncSinks(
            ZappServiceUiSinkMgr.FUNC_KEY.CHECK_APP_INSTALL_STATE, appId,
            object : UiCheckAppInstallState {
                override fun _OnCheckAppInstallState(appId: String, state: Int) {
                    (ServiceLocator.getInstance().getService(IZmZappConfService::class.java) as IZmZappConfService?)?.let {
                        ZMActivity.getFrontActivity()?.let { topActivity ->
                            it.showAppInvitation(topActivity, false, appId, null, null, null)
                        }
                    }
                }
            }
        )
        ZappFrameworkHelper.getInstance().getCommonZapp()?.checkAppInstallState(appId)
    }

    override fun getAppDetailUrl(appId: String): String? {
        // Yields the "detail" entry of the invitation info, or null if the entry or the common
        // Zapp is missing.
        return ZappFrameworkHelper.getInstance().getCommonZapp()?.GetAppInvitationInfoUrl(appId)?.let {
            it["detail"]
        }
    }

    override fun initZappFrameworkBeforeRTMS() {
        ZappFrameworkHelper.getInstance().initFramework(ZmMainboardType.zVideoApp)
    }

    /**
     * Activities that are not an IConfActivity are ignored.
     */
    override fun leaveMeeting(activity: Activity) {
        (activity as? IConfActivity)?.let { MeetingLeaveHelper.leaveMeeting(it) }
    }

    override fun onConfReady() {
        ZappFrameworkHelper.getInstance().getCommonZapp()?.onConfReady()
    }

    override fun downloadZappIcon(
        appId: String,
        block: (appId: String, iconDownloadPath: String?) -> Unit
    ): Boolean? {
        ZappServiceUiSinkMgr.putFuncSinks(
            ZappServiceUiSinkMgr.FUNC_KEY.DOWNLOAD_ICON_PATH,
            appId,
            object : IZappServiceUiSink {
                override fun _OnIconDownloaded(appId: String, iconDownloadPath: String?) {
                    block.invoke(appId, iconDownloadPath)
                }
            }
        )
        // With a single argument this resolves to the private overload, not back to this method.
        return downloadZappIcon(appId)
    }
}
