/*
 * Shows a bottom sheet built from a TranscriptionUiState passed in the fragment arguments, with a
 * stop button whose label depends on whether the local user is host or co-host. showSheet adds at
 * most one instance under TAG and sets the stop listener directly on that instance. Between
 * onStart and onStop the fragment is registered as a HostStatusListener with
 * TranscriptionMgr.sinkDispatcher. Each callback rewrites the buttonText state, and the composable
 * reads it to recompose the label. A stop click queries host status again, passes it to the
 * listener and dismisses the sheet.
 */
package us.zoom.component.features.transcription.ui.fragment

import android.os.Bundle
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import us.zoom.component.features.transcription.TranscriptionMgr
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDialogFragment
import us.zoom.proguard.ComposeThemeHolder
import us.zoom.proguard.HostStatusListener
import us.zoom.proguard.PrismBottomSheetDialog
import us.zoom.proguard.TranscriptionSheetContent
import us.zoom.proguard.TranscriptionUiState
import us.zoom.proguard.ZmThemeLocal
import us.zoom.videomeetings.R

class TranscriptionBottomSheetFragment : ZMPrismBottomSheetDialogFragment(), HostStatusListener {

    /**
     * The flag is worked out at click time and is false when the SDK is uninitialized or the query
     * throws.
     */
    interface StopClickListener {
        fun onStopRequested(isHostOrCoHost: Boolean)
    }

    /**
     * This is a plain field, not a fragment argument, so an instance that the system recreates has
     * no listener and a stop click then only dismisses.
     */
    private var stopClickListener: StopClickListener? = null

    /**
     * Empty until updateButtonText runs; while it is empty BottomSheetContent shows the default
     * stop label.
     */
    private val buttonText = mutableStateOf("")

    companion object {
        private const val TAG = "TranscriptionBottomSheetFragment"
        private const val UI_STATE_ARG_KEY = "arg_ui_state"

        @JvmStatic fun showSheet(
            fm: FragmentManager,
            uiState: TranscriptionUiState,
            onStopClickListener: StopClickListener? = null
        ) {
            // Check if fragment is already shown
            if (fm.findFragmentByTag(TAG) != null) {
                // A second call while the sheet exists does nothing, and its uiState and listener
                // are dropped.
                return
            }

            // Create fragment instance
            val fragment = TranscriptionBottomSheetFragment()

            // Prepare and set arguments bundle
            val args = Bundle()
            // Stored in the arguments so it survives recreation, unlike the listener.
            args.putParcelable(UI_STATE_ARG_KEY, uiState)
            fragment.arguments = args

            // Set click listener
            setStopClickListener(fragment, onStopClickListener)

            // Display sheet
            fragment.showNow(fm, TAG)
        }

        @JvmStatic
        fun showSheet(
            activity: FragmentActivity?,
            uiState: TranscriptionUiState,
            onStopClickListener: StopClickListener? = null
        ) {
            // A null activity or fragment manager shows nothing and raises no error.
            activity?.supportFragmentManager?.let { fm ->
                showSheet(fm, uiState, onStopClickListener)
            }
        }

        private fun setStopClickListener(
            bottomSheet: TranscriptionBottomSheetFragment,
            onStopClickListener: StopClickListener?
        ) {
            bottomSheet.stopClickListener = onStopClickListener
        }

        @JvmStatic fun dismissSheet(activity: FragmentActivity?) {
            activity?.supportFragmentManager
                ?.findFragmentByTag(TAG)
                ?.let { (it as? TranscriptionBottomSheetFragment)?.dismiss() }
        }
    }

    /**
     * Writes one of two labels into buttonText: host or co-host gets the stop label, anyone else
     * gets the ask-host label, and the SDK states it cannot check fall back to the stop label.
     */
    private fun updateButtonText() {
        // Prevent crash when the fragment is not attached to a context
        if (!isAdded || context == null) {
            return
        }

        try {
            // Check if the SDK is initialized
            if (!ZmMeetingSDKMgr.isInitialized) {
                // If the SDK is not initialized, fall back to the default button text
                buttonText.value = getString(R.string.zm_stop_transcription_btn_1121770)
                return
            }
            val confInstances = ZmMeetingSDKMgr.getMeetingSdk().getConfInstances()
            // The default instance type is what the host check uses, here and in
            // onStopButtonClicked.
            val status = confInstances.getDefaultInstType()

            val isHostOrCoHost = ZmMeetingSDKMgr.getMeetingSdk().getConfInstances().getUserHelper()
                .isHostOrCoHost(status)

            // Apply the button text based on host status
            buttonText.value = if (isHostOrCoHost) {
                getString(R.string.zm_stop_transcription_btn_1121770)
            } else {
                getString(R.string.zm_ask_host_to_stop_transcription_1121770)
            }
        } catch (e: Exception) {
            // In case of exception, fall back to the safe default text
            buttonText.value = getString(R.string.zm_stop_transcription_btn_1121770)
        }
    }

    /**
     * The passed flag is not used; updateButtonText asks the SDK again for the status.
     */
    override fun onHostStatusChanged(isHostCoHost: Boolean) {
        // Prevent crash when the fragment is not attached to a context
        if (!isAdded || context == null) {
            return
        }

        // Refresh button text when host status changes
        updateButtonText()
    }

    override fun onStart() {
        super.onStart()

        // Refresh the button text and register the observer when the sheet becomes visible
        updateButtonText()
        // If sinkDispatcher is null no observer is added, so the label only refreshes on each
        // onStart.
        TranscriptionMgr.sinkDispatcher?.addObserver(this)
    }

    override fun onStop() {
        // Remove the observer when the fragment is no longer visible
        TranscriptionMgr.sinkDispatcher?.removeObserver(this)
        super.onStop()
    }

    //---------------------------------------------------------------------------
    //  Modal Dialog Creation
    //---------------------------------------------------------------------------

    /**
     * Creates a modal-style bottom sheet dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): PrismBottomSheetDialog {
        val dialog = PrismBottomSheetDialog(
            requireContext(),
            R.style.ZMPrismBottomSheetDialog_Modal_NOFLOATING
        )

        // With skipCollapsed and an expanded starting state, the sheet opens at full height and a
        // downward drag goes to hidden without stopping at a collapsed height.
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.setSheetHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setSheetOffset(0)
        dialog.setDraggable(true)
        dialog.setSheetBackgroundColor(resources.getColor(R.color.background_bg_neutral, null))
        dialog.setFullWidth(true)

        // The dialog's context is used so the content picks up the dialog's style.
        val sheetContent = ComposeView(dialog.context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZmThemeLocal.ProvideTheme(theme = ComposeThemeHolder.ThemeVariant.Default) {
                    BottomSheetContent()
                }
            }
        }

        dialog.setContentView(sheetContent)

        dialog.window?.setWindowAnimations(R.style.DialogAnimation)

        return dialog
    }


    //---------------------------------------------------------------------------
    //  Compose UI Content
    //---------------------------------------------------------------------------

    @Composable
    private fun BottomSheetContent() {
        // Read on every composition; missing arguments fall back to
        // TranscriptionUiState.createDefault().
        val uiState =
            arguments?.getParcelable<TranscriptionUiState>(UI_STATE_ARG_KEY) ?: TranscriptionUiState.createDefault()

        // Only the button text is replaced, e.g. an empty buttonText becomes the stop label and
        // "ask host" text passes through unchanged.
        val finalUiState = uiState.copy(
            buttonText = buttonText.value.takeIf { it.isNotEmpty() }
                ?: getString(R.string.zm_stop_transcription_btn_1121770),
        )

        TranscriptionSheetContent(
            uiState = finalUiState,
            onCloseClick = { onSheetDismissed() },
            onStopClick = { onStopButtonClicked() },
        )
    }

    //---------------------------------------------------------------------------
    //  Callback Handlers
    //---------------------------------------------------------------------------

    private fun onSheetDismissed() {
        dismiss()
    }

    private fun onStopButtonClicked() {
        // The host check is repeated at click time so the listener gets the current status, not
        // the one behind the label shown.
        val isHostOrCoHost = try {
            // Check if the SDK is initialized
            if (!ZmMeetingSDKMgr.isInitialized) {
                // If the SDK is not initialized, return false by default
                false
            } else {
                val confInstances = ZmMeetingSDKMgr.getMeetingSdk().getConfInstances()
                val status = confInstances.getDefaultInstType()
                ZmMeetingSDKMgr.getMeetingSdk().getConfInstances().getUserHelper()
                    .isHostOrCoHost(status)
            }
        } catch (e: Exception) {
            // In case of exception, return false
            false
        }

        // The listener runs before dismiss; with no listener the click only closes the sheet.
        stopClickListener?.onStopRequested(isHostOrCoHost)
        dismiss()
    }
}
