package us.zoom.proguard

import android.content.Context
import androidx.lifecycle.MutableLiveData

/**
 * Holds the meeting's current share session: there is one while the user shares, none otherwise.
 */
class ShareSessionManager private constructor() {

    /** The session of the share in progress: the volume of the shared device audio (0..max). */
    class ShareSession {
        private val audioVolume = MutableLiveData<Int>()

        fun getAudioVolume(): MutableLiveData<Int> = audioVolume
    }

    /** Whether a share session runs. */
    fun isRunning(): Boolean = shareSession != null

    /** Ends the running share session. */
    fun stop(context: Context) = setShareSession(null)

    /** Whether the device's helper for drawing over other apps is there. */
    fun isAvailable(): Boolean = nativeIsAvailable()

    /** Whether the device's helper lets the app draw over other apps. */
    fun isDrawOverlaysEnabled(): Boolean = nativeIsDrawOverlaysEnabled()

    /** Asks the device's helper for the permission to draw over other apps. */
    fun requestDrawOverlaysPermission(context: Context) = nativeRequestDrawOverlaysPermission()

    fun stopDrawOverlaysPermissionListener(context: Context) = nativeStopDrawOverlaysPermissionListener()

    private external fun nativeIsAvailable(): Boolean

    private external fun nativeIsDrawOverlaysEnabled(): Boolean

    private external fun nativeRequestDrawOverlaysPermission()

    private external fun nativeStopDrawOverlaysPermissionListener()

    companion object {
        private val instance = ShareSessionManager()

        @JvmStatic
        fun getInstance(): ShareSessionManager = instance

        @Volatile
        private var shareSession: ShareSession? = null

        @JvmStatic
        fun getShareSession(): ShareSession? = shareSession

        @JvmStatic
        fun setShareSession(session: ShareSession?) {
            shareSession = session
        }
    }
}
