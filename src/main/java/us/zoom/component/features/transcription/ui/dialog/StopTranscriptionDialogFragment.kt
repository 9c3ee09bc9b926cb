/*
 * Shows a confirmation dialog for stopping the current transcription, with an optional choice to
 * also delete its assets. showDialog and dismissDialog find the single instance through the shared
 * TAG in the activity's fragment manager. onCreateDialog reads the hidden flag once from the
 * meeting SDK and passes that same value to the Compose screen and to the confirm handler. The
 * checkbox lives in a Compose state field that the screen reads and the toggle callback flips.
 * Confirm sends the final delete choice to the SDK's stopTranscription, then dismisses.
 */
package us.zoom.component.features.transcription.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentActivity
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.proguard.ComposeThemeHolder
import us.zoom.proguard.Logger2
import us.zoom.proguard.StopTranscriptionContent
import us.zoom.proguard.ZmThemeLocal
import us.zoom.uicommon.fragment.ZMDialogFragment

class StopTranscriptionDialogFragment : ZMDialogFragment() {

    companion object {
        private const val TAG = "StopTranscriptionDialogFragment"

        @JvmStatic
        fun showDialog(activity: FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            // TAG is also what dismissDialog uses to find this instance later.
            if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
                StopTranscriptionDialogFragment().show(fragmentManager, TAG)
            }
        }

        @JvmStatic
        fun dismissDialog(activity: FragmentActivity) {
            // Skips the fragment manager of an activity that is going away; any other failure
            // while finding or dismissing the dialog is logged instead of thrown.
            if (activity.isFinishing || activity.isDestroyed) {
                Logger2.info(TAG, "Activity is finishing/destroyed, skip close dialog")
                return
            }

            try {
                val fragmentManager = activity.supportFragmentManager
                // The safe cast gives null when no fragment has this tag or it is another type,
                // and then nothing is dismissed.
                val dialog = fragmentManager.findFragmentByTag(TAG) as? StopTranscriptionDialogFragment
                dialog?.dismissAllowingStateLoss()
            } catch (e: Exception) {
                Logger2.error(TAG, "Error closing dialog", e)
            }
        }
    }

    /**
     * Starts unchecked and is not saved to a Bundle, so a recreated dialog shows the box unchecked
     * again.
     */
    private val isDeleteAssetsChecked = mutableStateOf(false)

    /**
     * Queried from the SDK on every read; it is true only when page info exists and reports the
     * option hidden, while an uninitialized SDK, null page info or an exception all give false, so
     * the option is shown.
     */
    private val isDeleteAssetsHidden: Boolean
        get() {
            if (!ZmMeetingSDKMgr.isInitialized) {
                return false
            }
            return try {
                val service = ZmMeetingSDKMgr.getMeetingSdk().getConfInstances().getCurrentInstType()
                val pageInfo = ZmMeetingSDKMgr.getMeetingSdk().getFeatureMgr().getTranscriptionApi()
                    .getTranscriptPageInfo(service)
                pageInfo?.isDeleteAssetsHidden == true
            } catch (e: Exception) {
                false
            }
        }

    private fun stopTranscription(deleteAssets: Boolean) {
        Logger2.info(TAG, "handleStopTranscription: shouldDeleteAssets=${deleteAssets}")

        if (!ZmMeetingSDKMgr.isInitialized) {
            Logger2.warn(TAG, "ZmMeetingSDKMgr is not initialized")
            return
        }

        try {
            val service = ZmMeetingSDKMgr.getMeetingSdk().getConfInstances().getCurrentInstType()
            // The Boolean result is only logged; the caller dismisses the dialog whether this
            // succeeds, fails or returns early.
            val result = ZmMeetingSDKMgr.getMeetingSdk().getFeatureMgr().getTranscriptionApi()
                .stopTranscription(service, false, 0L, deleteAssets)

            if (result) {
                Logger2.info(TAG, "Stop transcription succeeded")
            } else {
                Logger2.warn(TAG, "Stop transcription failed")
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "Error stopping transcription", e)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // Captured once so the screen and the confirm handler use the same value even if the SDK
        // answer changes later.
        val isHidden = isDeleteAssetsHidden

        val composeView = ComposeView(context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZmThemeLocal.ProvideTheme(ComposeThemeHolder.ThemeVariant.Default) {
                    StopTranscriptionContent.Screen(
                        isDeleteAssetsChecked = isDeleteAssetsChecked.value,
                        onConfirm = { onConfirmStopTranscription(isHidden) },
                        onCancel = { onCancelDialog() },
                        onToggleDeleteAssets = { onToggleDeleteAssets() },
                        isDeleteAssetsHidden = isHidden
                    )
                }
            }
        }

        return PrismDialogBuilder(context)
            .setView(composeView)
            .setCancelable(true)
            .create()
    }

    private fun onConfirmStopTranscription(isHidden: Boolean) {
        // Hidden overrides the checkbox, e.g. hidden=true with the box checked sends false, and
        // hidden=false with it checked sends true.
        val shouldDelete = if (isHidden) false else isDeleteAssetsChecked.value
        stopTranscription(shouldDelete)
        dismiss()
    }

    private fun onCancelDialog() {
        dismiss()
    }

    private fun onToggleDeleteAssets() {
        isDeleteAssetsChecked.value = !isDeleteAssetsChecked.value
    }
}
