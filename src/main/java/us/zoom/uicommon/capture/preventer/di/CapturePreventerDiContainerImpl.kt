/*
 * Keeps one shared capture-prevention state and mirrors it onto the windows of enrolled activities
 * and dialog fragments by setting or clearing FLAG_SECURE. Start and sync compute a state from the
 * api and push it into the shared state holder. Stop and release push Stopped. Each enrolled
 * screen runs a collector on its own lifecycle scope while it is at least STARTED, and the
 * collector changes the window flag for every state it receives. Sync does nothing until a start
 * has replaced Stopped, so start must come before sync.
 */
package us.zoom.uicommon.capture.preventer.di

import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import us.zoom.ktx.viewLifecycleOwnerOrNull
import us.zoom.proguard.CapturePreventerDi
import us.zoom.proguard.CapturePreventerState
import us.zoom.proguard.Logger2
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.capture.preventer.base.ICapturePreventerHost
import us.zoom.uicommon.fragment.ZMBaseBottomSheetFragment
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.fragment.ZmBaseActionSheet

/**
 * The members api, state and lifecycleScope are not declared here and come from the implemented
 * interfaces, with host as the delegate for ICapturePreventerHost.
 */
class CapturePreventerDiContainerImpl(
    private val host: ICapturePreventerHost,
) : CapturePreventerDi, ICapturePreventerHost by host {

    companion object {
        private const val TAG = "CapturePreventerDiContainerImpl"
    }

    /**
     * With no api the result is Allowed, so windows end up without the secure flag unless the flag
     * change itself is blocked.
     */
    private fun evaluateCaptureState(): CapturePreventerState {
        val api = api ?: run {
            Logger2.warn(TAG, "[shouldPreventCapture] api is null")
            return CapturePreventerState.Allowed
        }
        // The order of checks sets priority: if screen share is active and capture is also
        // prevented, the result is ScreenShare, and collectors then clear the flag.
        return when {
            api.isScreenShareActive() -> {
                Logger2.warn(TAG, "[shouldPreventCapture] screen share")
                CapturePreventerState.ScreenShare
            }

            api.isCapturePrevented() -> {
                Logger2.warn(TAG, "[shouldPreventCapture] prevent capture")
                CapturePreventerState.Prevented
            }

            else -> {
                Logger2.warn(TAG, "[shouldPreventCapture] not prevent capture")
                CapturePreventerState.Allowed
            }
        }
    }

    /**
     * Whether the api allows changing the window's secure flag.
     */
    private fun isEnabledByApi(): Boolean = api?.isEnabled() ?: false

    /**
     * The state update runs in a coroutine, so it happens after this call returns; with no scope
     * it is skipped and only a warning is logged.
     */
    override fun startCapturePreventer() {
        val scope = lifecycleScope ?: run {
            Logger2.warn(TAG, "[startCapturePreventer] lifecycleScope is null")
            return
        }
        scope.launch {
            Logger2.info(TAG, "[startCapturePreventer]")
            state.updateCapturePreventerState(evaluateCaptureState())
        }
    }

    /**
     * Collectors ignore Stopped, so each window keeps whatever flag it last had, and later sync
     * calls are ignored until the next start.
     */
    override fun stopCapturePreventer() {
        val scope = lifecycleScope ?: run {
            Logger2.warn(TAG, "[stopCapturePreventer] lifecycleScope is null")
            return
        }
        scope.launch {
            Logger2.info(TAG, "[stopCapturePreventer]")
            state.updateCapturePreventerState(CapturePreventerState.Stopped)
        }
    }

    /**
     * Has the same effect as stopCapturePreventer, pushing Stopped through the shared state.
     */
    fun release() {
        val scope = lifecycleScope ?: run {
            Logger2.warn(TAG, "[release] lifecycleScope is null")
            return
        }
        scope.launch {
            Logger2.info(TAG, "[release]")
            state.updateCapturePreventerState(CapturePreventerState.Stopped)
        }
    }

    /**
     * Re-evaluates the api only after a start. The Stopped check is read inside the coroutine, so
     * it sees the state as it is when the coroutine runs.
     */
    override fun syncCapturePreventer() {
        val scope = lifecycleScope ?: run {
            Logger2.warn(TAG, "[syncCapturePreventer] lifecycleScope is null")
            return
        }
        scope.launch {
            if (state.capturePreventerState.value is CapturePreventerState.Stopped) {
                Logger2.warn(TAG, "[syncCapturePreventer] not ready")
                return@launch
            }
            Logger2.info(TAG, "[syncCapturePreventer]")
            state.updateCapturePreventerState(evaluateCaptureState())
        }
    }

    /**
     * A plain AppCompatActivity has no ignore check and is always enrolled.
     */
    override fun enrollCapturePreventer(activity: AppCompatActivity) {
        Logger2.info(TAG, "[enrollCapturePreventer] AppCompatActivity ($activity)")
        enrollActivity(activity)
    }

    /**
     * Activities whose ignoreCapturePreventer() returns true never get a collector, so their flag
     * is never touched here.
     */
    override fun enrollCapturePreventer(activity: ZMActivity) {
        if (activity.ignoreCapturePreventer()) {
            Logger2.info(TAG, "[enrollCapturePreventer] skip for ignore activity ($activity)")
            return
        }
        Logger2.info(TAG, "[enrollCapturePreventer] activity ($activity)")
        enrollActivity(activity)
    }

    /**
     * Dialog-style screens go through enrollDialog, which needs the fragment's view lifecycle, so
     * enrolling before the view exists does nothing.
     */
    override fun enrollCapturePreventer(dialogFragment: ZMDialogFragment) {
        if (dialogFragment.ignoreCapturePreventer()) {
            Logger2.info(TAG, "[enrollCapturePreventer] skip for ignore dialogFragment ($dialogFragment)")
            return
        }
        Logger2.info(TAG, "[enrollCapturePreventer] dialogFragment ($dialogFragment)")
        enrollDialog(dialogFragment)
    }

    override fun enrollCapturePreventer(bottomSheetFragment: ZMBaseBottomSheetFragment) {
        if (bottomSheetFragment.ignoreCapturePreventer()) {
            Logger2.info(TAG, "[enrollCapturePreventer] skip for ignore bottomSheetFragment ($bottomSheetFragment)")
            return
        }
        Logger2.info(TAG, "[enrollCapturePreventer] bottomSheetFragment ($bottomSheetFragment)")
        enrollDialog(bottomSheetFragment)
    }

    override fun enrollCapturePreventer(actionSheet: ZmBaseActionSheet) {
        if (actionSheet.ignoreCapturePreventer()) {
            Logger2.info(TAG, "[enrollCapturePreventer] skip for ignore actionSheet ($actionSheet)")
            return
        }
        Logger2.info(TAG, "[enrollCapturePreventer] actionSheet ($actionSheet)")
        enrollDialog(actionSheet)
    }

    /**
     * setFlags with the same value as flag and mask turns on only FLAG_SECURE and leaves the other
     * window flags as they are.
     */
    private fun setWindowSecure(window: Window, secure: Boolean) {
        if (secure) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * Returns null without touching the window when the window is missing or the api is null or
     * reports disabled.
     */
    private fun applyActivityCapture(activity: FragmentActivity, prevented: Boolean) =
        activity.window?.takeIf { isEnabledByApi() }?.let { window ->
            setWindowSecure(window, prevented)
        }

    /**
     * The dialog window is looked up on each emission, so a fragment whose dialog is not created
     * yet is skipped for that state.
     */
    private fun applyDialogCapture(dialogFragment: DialogFragment, prevented: Boolean) =
        dialogFragment.dialog?.window?.takeIf { isEnabledByApi() }?.let { window ->
            setWindowSecure(window, prevented)
        }

    /**
     * Each call starts another collector on the activity's scope, so enrolling the same activity
     * twice makes two collectors that write the same flag.
     */
    private fun enrollActivity(activity: FragmentActivity) {
        activity.lifecycleScope.launch {
            // Collection is cancelled when the activity stops and restarts on each start, and the
            // job ends when the activity's lifecycle scope is cancelled.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                state.capturePreventerState.collect(ActivityCaptureCollector(this@CapturePreventerDiContainerImpl, activity))
            }
        }
    }

    /**
     * Collect capture state, and set capture flag.
     */
    private class ActivityCaptureCollector(
        private val impl: CapturePreventerDiContainerImpl,
        private val activity: FragmentActivity,
    ) : FlowCollector<CapturePreventerState> {

        /**
         * Prevented sets the flag; Allowed and ScreenShare both clear it.
         */
        override suspend fun emit(value: CapturePreventerState) {
            when (value) {
                CapturePreventerState.Prevented -> {
                    impl.applyActivityCapture(activity, true)
                }

                CapturePreventerState.Allowed, CapturePreventerState.ScreenShare -> {
                    impl.applyActivityCapture(activity, false)
                }

                // Stopped leaves the window flag as it is.
                CapturePreventerState.Stopped -> Unit
            }
        }

    }

    /**
     * Collect capture state, and set capture flag.
     */
    private class DialogCaptureCollector(
        private val impl: CapturePreventerDiContainerImpl,
        private val dialogFragment: DialogFragment,
    ) : FlowCollector<CapturePreventerState> {

        /**
         * Maps states to flag changes the same way as the activity collector, but on the dialog's
         * window.
         */
        override suspend fun emit(value: CapturePreventerState) {
            when (value) {
                CapturePreventerState.Prevented -> {
                    impl.applyDialogCapture(dialogFragment, true)
                }

                CapturePreventerState.Allowed, CapturePreventerState.ScreenShare -> {
                    impl.applyDialogCapture(dialogFragment, false)
                }

                // As with activities, Stopped changes nothing on the dialog window.
                CapturePreventerState.Stopped -> Unit
            }
        }

    }

    /**
     * The collector is bound to the view lifecycle, not the fragment lifecycle, so it is cancelled
     * when the fragment's view is destroyed.
     */
    private fun enrollDialog(dialogFragment: DialogFragment) {
        // No view lifecycle owner means no enrollment, and the call returns with nothing logged.
        val viewOwner = dialogFragment.viewLifecycleOwnerOrNull() ?: return
        val scope = viewOwner.lifecycleScope ?: return
        scope.launch {
            // The owner is read again inside the coroutine because the view may have been
            // destroyed between launch and run; if so, the coroutine ends.
            val lifecycle = dialogFragment.viewLifecycleOwnerOrNull()?.lifecycle ?: return@launch
            // While the view is started, each state change reaches DialogCaptureCollector, and a
            // new collection starts after each restart.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                state.capturePreventerState.collect(
                    DialogCaptureCollector(this@CapturePreventerDiContainerImpl, dialogFragment)
                )
            }
        }
    }
}
