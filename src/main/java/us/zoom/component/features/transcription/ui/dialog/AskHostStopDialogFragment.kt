/*
 * Shows a Compose-based confirmation dialog that lets a participant ask the host to stop
 * transcription. The companion helpers show and dismiss the fragment through the activity's
 * fragment manager, always under the same TAG. onCreateDialog puts the Compose buttons inside a
 * PrismDialogBuilder dialog. The ask-host button runs askHostToStop and then dismisses; cancel
 * only dismisses. The SDK call runs only when ZmMeetingSDKMgr is initialized and transcription is
 * still running, and any failure is logged rather than shown to the user.
 */
package us.zoom.component.features.transcription.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.JvmStatic
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.proguard.Logger2
import us.zoom.proguard.ThemeVariant
import us.zoom.proguard.TranscriptionConfirmButtons
import us.zoom.proguard.ZmThemeLocal
import us.zoom.uicommon.fragment.ZMDialogFragment

class AskHostStopDialogFragment : ZMDialogFragment() {

    companion object {
        private const val TAG = "AskHostStopDialogFragment"

        @JvmStatic
        fun showDialog(activity: FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            // Showing is gated on ZMDialogFragment.shouldShow for the same TAG that dismissDialog
            // later looks up, so both helpers must keep using TAG.
            if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
                AskHostStopDialogFragment().show(fragmentManager, TAG)
            }
        }

        @JvmStatic
        fun dismissDialog(activity: FragmentActivity) {
            // The fragment manager is not touched once the activity is finishing or destroyed;
            // this check must come before any lookup.
            if (activity.isFinishing || activity.isDestroyed) {
                Logger2.i(TAG, "Activity is finishing/destroyed, skip close dialog")
                return
            }
            try {
                val fragmentManager = activity.supportFragmentManager
                val fragment = fragmentManager.findFragmentByTag(TAG)
                // The type check means a different fragment registered under the same tag is left
                // alone.
                if (fragment is AskHostStopDialogFragment) {
                    // dismissAllowingStateLoss still dismisses after the activity has saved its
                    // state, where plain dismiss would throw.
                    fragment.dismissAllowingStateLoss()
                }
            } catch (e: Exception) {
                Logger2.e(TAG, "Error closing dialog", e)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val composeView = ComposeView(context).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so
            // the Compose content goes away with the dialog's view tree.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeContent()
            }
        }

        // Because the dialog is cancelable, back press or an outside tap closes it without any SDK
        // call.
        return PrismDialogBuilder(context)
            .setView(composeView)
            .setCancelable(true)
            .build()
    }

    @Composable
    private fun ComposeContent() {
        ZmThemeLocal(ThemeVariant.Default) {
            ButtonsContent()
        }
    }

    @Composable
    private fun ButtonsContent() {
        TranscriptionConfirmButtons(
            onAskHostToStop = { handleAskHostClick() },
            onCancel = { handleCancelClick() }
        )
    }

    private fun handleAskHostClick() {
        // The request is sent before dismiss. askHostToStop catches its own exceptions, so dismiss
        // is reached whether or not the request worked.
        askHostToStop()
        dismiss()
    }

    private fun handleCancelClick() {
        dismiss()
    }

    private fun askHostToStop() {
        Logger2.i(TAG, "handleAskHostToStopTranscription")
        // Without an initialized SDK nothing is sent, but the caller still dismisses the dialog.
        if (!ZmMeetingSDKMgr.isInitialized) {
            Logger2.w(TAG, "ZmMeetingSDKMgr is not initialized")
            return
        }
        try {
            // The conference info and the transcription service are fetched fresh on each click
            // rather than cached in the fragment.
            val confInstInfo = ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo()
            val transcription = ZmMeetingSDKMgr.getMeetingSdk().services.transcription
            // If transcription has already stopped, close the dialog directly
            if (!transcription.isTranscriptionRunning(confInstInfo)) {
                Logger2.i(TAG, "Transcription is already stopped, close dialog")
                dismiss()
                return
            }
            // The boolean result is only logged; there is no retry and no user-visible feedback.
            val result = transcription.requestHostStop(confInstInfo)
            if (result) {
                Logger2.i(TAG, "Ask host to stop transcription succeeded")
            } else {
                Logger2.w(TAG, "Ask host to stop transcription failed")
            }
        } catch (e: Exception) {
            Logger2.e(TAG, "Error asking host to stop transcription", e)
        }
    }
}
