package us.zoom.proguard

import android.content.Context
import android.content.Intent
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope

/**
 * The share engine as my share-out uses it: the queue of content to share (commands flushed to the
 * engine), screen frames and the screen share's course, the page's loading state and alerts.
 */
interface ShareCommandRepository {
    fun getAppCtx(): Context?

    fun getLifecycleScope(): CoroutineScope?

    fun setLoading(loading: Boolean)

    fun showAlert(alert: ShareAlertMessage)

    /** Drops a copied file that won't be shared. */
    fun discardPath(path: String)

    fun clearCommands()

    fun reset()

    fun addCommand(command: ShareCommand)

    fun flush()

    fun startScreenShare(resultData: Intent)

    fun stopShare()

    /** The width the screen share crops off each side of a frame. */
    fun getCaptureValue(): Int

    fun sendScreenFrame(
        orientation: Int, rotation: Int, stride: Int,
        x: Int, y: Int, dstWidth: Int, dstHeight: Int,
        buffer: ByteBuffer,
    )

    fun beginForceStop()

    fun endForceStop()

    fun onOrientationChanged()

    fun isConfServiceAlive(): Boolean

    fun onShareStarted()

    fun onShareStopped()

    fun resetShareState()

    fun isCustomScreenHandlerDisabled(): Boolean
}
