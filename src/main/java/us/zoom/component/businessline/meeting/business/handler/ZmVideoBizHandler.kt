/*
 * Starts, stops and prompts for local video in response to conference, camera and permission
 * events. addObserver registers it with conference status events, the system permission agent and
 * the current camera's capture callbacks, and removeObserver undoes all three. When the conference
 * reports the JBH-hide status, it starts video if camera permission is held; otherwise it requests
 * permission and starts video once a matching grant arrives. A host request to start video shows a
 * dialog, a host mute turns video off, and a camera disconnect or error switches video off on
 * mainScope.
 */
package us.zoom.component.businessline.meeting.business.handler

import android.content.Context
import android.content.pm.PackageManager

import com.belrozo.nydus.VideoCapturer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import us.zoom.component.businessline.meeting.events.ZmMeetingDialogEvent
import us.zoom.proguard.AppPreferences
import us.zoom.proguard.BizHandler
import us.zoom.proguard.CameraCaptureListener
import us.zoom.proguard.CameraPermissionUtil
import us.zoom.proguard.CaptionsUtil
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.DirectShareHub
import us.zoom.proguard.EventBus2
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.RequestCodeGenerator
import us.zoom.proguard.SysPermAgent
import us.zoom.proguard.SysPermissionResultListener
import us.zoom.proguard.VideoStatusMgr

class ZmVideoBizHandler(
    private val appCtx: Context,
    private val mainScope: CoroutineScope,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val sysPermAgent: SysPermAgent
) : BizHandler, ConfStatusListener, SysPermissionResultListener, CameraCaptureListener {

    companion object {
        private const val TAG = "ZmVideoBizHandler"
        private const val CONFSTATUS_JBH_HIDE = 7
        private const val USER_EVENT_ON_HOST_MUTE_MY_VIDEO = 28
        private const val USER_EVENT_REQUEST_START_VIDEO = 29
        /**
         * Generated once in the companion, so every instance shares it. It lets
         * onRequestPermissionsResult pick out results for its own camera request among those the
         * agent reports.
         */
        private val cameraPermissionRequestCode = RequestCodeGenerator.next()
    }

    override fun addObserver() {
        sdk.confEvents().statusEvents().observe(this)
        sysPermAgent.addListener(this)
        // The capture callback is attached only if a camera exists at this moment; a camera
        // obtained later is not observed by this handler.
        VideoCapturer.getInstance().getCamera()?.addCameraCaptureCallback(this)
    }

    override fun removeObserver() {
        sdk.confEvents().statusEvents().unobserve(this)
        sysPermAgent.removeListener(this)
        VideoCapturer.getInstance().getCamera()?.removeCameraCaptureCallback(this)
    }

    override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) {
        if (cmd == CONFSTATUS_JBH_HIDE) {
            handleVideoAutoStart()
        }
    }

    override fun OnUserStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, userID: Long, userAction: Int, isMyself: Boolean) {
        when (cmd) {
            USER_EVENT_REQUEST_START_VIDEO -> {
                handleHostAskToUnmuteMyVideo(confInstInfo, userID)
            }
            USER_EVENT_ON_HOST_MUTE_MY_VIDEO -> {
                handleHostMuteMyVideo(confInstInfo, userID)
            }
        }

    }

    /**
     * Required by ConfStatusListener; batch events are ignored here.
     */
    override fun OnBatchUserStatusChanged(confInstInfo: ConfInstInfo, userCMD: Int, userIDArray: LongArray, uniqueUserIDArray: LongArray, userActionArray: IntArray, isMyselfArray: BooleanArray) {
    }

    /**
     * Without permission the request is asynchronous, so video starts later from
     * onRequestPermissionsResult, not here. A false return from the agent is only logged and no
     * retry follows.
     */
    private fun handleVideoAutoStart() {
        Logger2.log(TAG, "handleVideoAutoStart called")
        val isGrantedPermission = CameraPermissionUtil.hasCameraPermission(appCtx)
        if (isGrantedPermission) {
            startVideoIfNeeded()
            return
        } else {
            Logger2.log(TAG, "handleVideoAutoStart called, request permission")
            val success = sysPermAgent.requestCameraPermission(cameraPermissionRequestCode)
            if (!success) {
                Logger2.log(TAG, "handleVideoAutoStart failed, request permission failed")
            }
        }
    }

    /**
     * Checking isVideoStarted first keeps this from switching on video that is already reported as
     * started.
     */
    private fun startVideoIfNeeded() {
        val isInVideo = VideoStatusMgr.isVideoStarted()
        if (!isInVideo) {
            VideoStatusMgr.switchVideo(true)
        }
    }

    /**
     * Nothing happens when video is already on, when preferences say to ignore video requests,
     * when running as a direct-share client, or when userID finds no user. Otherwise a start-video
     * request dialog for that user is posted on mainScope.
     */
    private fun handleHostAskToUnmuteMyVideo(confInstInfo: ConfInstInfo, userID: Long) {
        Logger2.log(TAG, "handleHostAskToUnmuteMyVideo called")
        val isInVideo = VideoStatusMgr.isVideoStarted()
        if (!isInVideo) {
            if (AppPreferences.shouldIgnoreVideoRequest() || DirectShareHub.di.clientInfo().isDirectShareClient) {
                return
            } else {
                val myself = CaptionsUtil.getUser(confInstInfo, userID)
                if (myself != null) {
                    eventBus.post(
                        mainScope,
                        ZmMeetingDialogEvent.CommonDialog(
                            ZmMeetingDialogEvent.Action.SHOW,
                            CaptionsUtil.createStartVideoRequestDialog(myself)
                        )
                    )
                }
            }
        }
    }

    private fun handleHostMuteMyVideo(confInstInfo: ConfInstInfo, userID: Long) {
        Logger2.log(TAG, "handleHostMuteMyVideo called")
        VideoStatusMgr.switchVideo(false)
    }

    override fun onCameraClose(cameraId: String) {
        Logger2.log(TAG, "onCameraClose called, cameraID=$cameraId")
    }

    override fun onCameraDisconnected(cameraId: String) {
        Logger2.log(TAG, "onCameraDisconnected called, cameraID=$cameraId")
        // The switch is launched in mainScope, so it runs there rather than on the thread that
        // reported the camera event.
        mainScope.launch {
            VideoStatusMgr.switchVideo(false)
        }
    }

    override fun onCameraError(cameraId: String, error: Int) {
        Logger2.log(TAG, "onCameraError called, cameraID=$cameraId, error=$error")
        mainScope.launch {
            VideoStatusMgr.switchVideo(false)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions:  Array<String>,
        grantResults: IntArray
    ) {
        // Each permission's grant is checked by index, and getOrNull skips entries when
        // grantResults is shorter than permissions. Any granted entry for the camera request code
        // calls startVideoIfNeeded, which checks the video state before switching.
        val permissionCount = permissions.size
        for (i in 0 until permissionCount) {
            if (requestCode == cameraPermissionRequestCode) {
                val result = grantResults.getOrNull(i)
                if (result != null && result == PackageManager.PERMISSION_GRANTED) {
                    startVideoIfNeeded()
                }
            }
        }
    }
}
