package us.zoom.proguard

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts what the share action sheet chose: a screen share through the share engine (the share
 * state turns on once the engine takes it), or a picker for the photo, video or file to share.
 */
class ShareActionPresenter {

    fun onShareTypeSelected(type: ShareType) {
        Logger2.info(TAG, "[onShareTypeSelected] type:$type")
        CoroutineScopeProvider.callbackScope().launch(Dispatchers.Main) {
            when (type) {
                ShareType.Screen -> if (nativeStartShareScreen()) {
                    ShareStateHub.states.update(true)
                } else {
                    Logger2.warn(TAG, "[onShareTypeSelected] the engine refused the screen share")
                }
                ShareType.Photo -> pick("image/*")
                ShareType.Video -> pick("video/*")
                ShareType.File -> pick("*/*")
            }
        }
    }

    /** Stops my share; the share state turns off. */
    fun stopShare() {
        Logger2.info(TAG, "[stopShare]")
        nativeStopShare()
        ShareStateHub.states.update(false)
    }

    private fun pick(mimeType: String) {
        val activity = ConfActivityHolder.currentActivity() ?: return
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE)
        @Suppress("DEPRECATION")
        activity.startActivityForResult(Intent.createChooser(intent, null), PICK_REQUEST_CODE)
    }

    private external fun nativeStartShareScreen(): Boolean

    private external fun nativeStopShare()

    companion object {
        private const val TAG = "ShareActionPresenter"
        private const val PICK_REQUEST_CODE = 2110
    }
}
