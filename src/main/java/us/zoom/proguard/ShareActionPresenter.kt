package us.zoom.proguard

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import us.zoom.component.businessline.meeting.feature.share.outer.helper.ShareOutJobHelper
import us.zoom.component.businessline.meeting.feature.share.outer.helper.ShareScreenHelper
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.libtools.ZmBaseApplication
import us.zoom.videomeetings.R

/**
 * Starts what the share action sheet chose: a screen share through the share engine (the share
 * state turns on once the engine takes it), or a picker for the photo, video or file to share.
 * It is the share engine's side for my share-out jobs and the screen capture ([ShareScreenHelper]),
 * whose frames it hands to the engine.
 */
class ShareActionPresenter : ShareCommandRepository {

    private val jobHelper = ShareOutJobHelper(this)

    /** The screen capture of my screen share. */
    val screenHelper = ShareScreenHelper(this)

    fun onShareTypeSelected(type: ShareType) {
        Logger2.info(TAG, "[onShareTypeSelected] type:$type")
        CoroutineScopeProvider.callbackScope().launch(Dispatchers.Main) {
            when (type) {
                ShareType.Screen -> if (nativeStartShareScreen()) {
                    ShareStateHub.states.update(true)
                    askScreenCapture()
                } else {
                    Logger2.warn(TAG, "[onShareTypeSelected] the engine refused the screen share")
                }
                ShareType.Photo -> pick("image/*")
                ShareType.Video -> pick("video/*")
                ShareType.File -> pick("*/*")
            }
        }
    }

    /** Stops my share; the share state turns off and the share-out page has nothing to show. */
    override fun stopShare() {
        Logger2.info(TAG, "[stopShare]")
        nativeStopShare()
        ShareStateHub.states.update(false)
        ScreenShareStatusManager.uiState.setFeedDataState(ShareOutFeedDataState.Inactive)
        ScreenShareStatusManager.uiState.setContentInfo(null)
    }

    /**
     * The picker's answer: what was picked (several images, or one file) goes to the share-out jobs,
     * which queue it for my share (see [flush]). Returns false for other requests.
     */
    fun onPickResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == SCREEN_CAPTURE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) jobHelper.shareOutScreen(data) else stopShare()
            return true
        }
        if (requestCode != PICK_REQUEST_CODE) return false
        if (resultCode != Activity.RESULT_OK || data == null) return true
        val clip = data.clipData
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data.data)
        if (uris.size > 1) {
            jobHelper.shareOutImagesByUri(uris)
        } else if (uris.isNotEmpty()) {
            jobHelper.shareOutFileByUri(uris[0], null, ShareAlertMessage.ResourceAlert(R.string.zm_alert_start_share_fail), null)
        }
        return true
    }

    private var feedId = 0L

    /** Asks the user to let the screen be captured; the answer comes back to onPickResult. */
    private fun askScreenCapture() {
        val activity = ConfActivityHolder.currentActivity() ?: return
        val projection = activity.getSystemService(android.content.Context.MEDIA_PROJECTION_SERVICE)
            as? android.media.projection.MediaProjectionManager ?: return
        @Suppress("DEPRECATION")
        activity.startActivityForResult(projection.createScreenCaptureIntent(), SCREEN_CAPTURE_REQUEST_CODE)
    }

    private fun pick(mimeType: String) {
        val activity = ConfActivityHolder.currentActivity() ?: return
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mimeType == "image/*")
        @Suppress("DEPRECATION")
        activity.startActivityForResult(Intent.createChooser(intent, null), PICK_REQUEST_CODE)
    }

    override fun getAppCtx(): Context? = ZmBaseApplication.getAppContext()

    /** The meeting screen's scope. */
    override fun getLifecycleScope(): CoroutineScope? = ConfActivityHolder.currentActivity()?.lifecycleScope

    override fun setLoading(loading: Boolean) = Logger2.info(TAG, "[setLoading] $loading")

    override fun showAlert(alert: ShareAlertMessage) {
        getLifecycleScope()?.launch { ScreenShareStatusManager.instance.notifications.send(alert) }
    }

    override fun discardPath(path: String) {
        File(path).delete()
    }

    /** The content queued for my share; [flush] hands it on. */
    private val commands = ArrayList<ShareCommand>()

    override fun clearCommands() = commands.clear()

    override fun reset() {
        ScreenShareStatusManager.uiState.setFeedDataState(ShareOutFeedDataState.Inactive)
        ScreenShareStatusManager.uiState.setContentInfo(null)
    }

    override fun addCommand(command: ShareCommand) {
        commands += command
    }

    /**
     * The queued content becomes my share once the share engine takes it: the share-out page shows
     * it and its frames go to the engine. An app's own web view has no share-out view here.
     */
    override fun flush() {
        Logger2.info(TAG, "[flush] commands:${commands.size}")
        val info = commands.mapNotNull {
            when (it) {
                is ShareCommand.FileUriCommand -> ShareOutContentInfo.FileUriCommand(it.uri)
                is ShareCommand.ImagesCommand -> ShareOutContentInfo.ImagesCommand(it.uriList)
                is ShareCommand.PdfFileCommand -> ShareOutContentInfo.PdfFileCommand(it.path, File(it.path).name)
                is ShareCommand.WebUrlCommand -> ShareOutContentInfo.WebUrlCommand(it.url)
                else -> null
            }
        }.lastOrNull()
        commands.clear()
        if (info == null) return
        if (!nativeStartShareContent()) {
            Logger2.warn(TAG, "[flush] the engine refused the share")
            return
        }
        ShareStateHub.states.update(true)
        ScreenShareStatusManager.uiState.setContentInfo(info)
        ScreenShareStatusManager.uiState.setFeedDataState(ShareOutFeedDataState.Active(++feedId))
    }

    /** The user let the screen be captured: the capture starts. */
    override fun startScreenShare(resultData: Intent) {
        screenHelper.setSharing(true)
        screenHelper.prepare(resultData)
        screenHelper.start()
    }

    override fun getCaptureValue(): Int = nativeGetCaptureValue()

    override fun sendScreenFrame(
        orientation: Int, rotation: Int, stride: Int,
        x: Int, y: Int, dstWidth: Int, dstHeight: Int,
        buffer: ByteBuffer,
    ) = nativeSendScreenFrame(orientation, rotation, stride, x, y, dstWidth, dstHeight, buffer)

    /** Set while the capture stops without the engine asking (the screen went off): my share stops too. */
    private var forceStopping = false

    override fun beginForceStop() {
        forceStopping = true
    }

    override fun endForceStop() {
        forceStopping = false
    }

    override fun onOrientationChanged() = Logger2.info(TAG, "[onOrientationChanged]")

    /** The meeting engine runs. */
    override fun isConfServiceAlive(): Boolean = ZmMeetingSDKMgr.isInitialized

    override fun onShareStarted() = ShareStateHub.states.update(true)

    override fun onShareStopped() {
        if (forceStopping) stopShare()
    }

    override fun resetShareState() = screenHelper.setSharing(false)

    override fun isCustomScreenHandlerDisabled(): Boolean = false

    private external fun nativeGetCaptureValue(): Int

    private external fun nativeSendScreenFrame(
        orientation: Int, rotation: Int, stride: Int,
        x: Int, y: Int, dstWidth: Int, dstHeight: Int,
        buffer: ByteBuffer,
    )

    private external fun nativeStartShareScreen(): Boolean

    private external fun nativeStopShare()

    private external fun nativeStartShareContent(): Boolean

    companion object {
        private const val TAG = "ShareActionPresenter"
        private const val PICK_REQUEST_CODE = 2110
        private const val SCREEN_CAPTURE_REQUEST_CODE = 2111
    }
}
