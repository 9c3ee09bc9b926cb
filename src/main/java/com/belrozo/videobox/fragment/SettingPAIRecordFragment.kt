/*
 * Runs a microphone recording screen whose recordings are capped at 60 seconds. The button checks
 * the audio permission and a blocked state, then asks PAIRecordViewModel to start. The view
 * model's recordingTime event drives the UI: a positive value is the start time in milliseconds.
 * That value feeds a one-second main-thread tick that shows the remaining seconds and stops the
 * recording at zero, while negative values select the progress, idle or close state. The
 * recordingResult event opens a success dialog that returns RESULT_OK, or an error dialog that
 * goes back to idle.
 */
package com.belrozo.videobox.fragment

import android.Manifest
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.VideoBoxApplication
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.AudioPermissionHelper
import us.zoom.proguard.DocsFragmentHost
import us.zoom.proguard.EventTarget
import us.zoom.proguard.EventTask
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.LiveEvent
import us.zoom.proguard.PAIRecordViewModel
import us.zoom.uicommon.dialog.PermissionUnableAccessDialog
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmFragmentSettingPaiRecordBinding

open class SettingPAIRecordFragment : ZMDialogFragment(), View.OnClickListener, DocsFragmentHost {

    companion object {
        private const val TAG = "SettingPAIRecordFragment"
        /**
         * Checked in handlePermissionResult both to decide whether the permanent-denial dialog may
         * be shown and to retry startRecording once the permission is granted.
         */
        private const val REQUEST_RECORD_AUDIO = 12
        private const val MSG_TICK = 1

        /**
         * Opens this screen inside SimpleActivity with an empty argument bundle and the caller's
         * request code, so the caller can read the RESULT_OK set in finishWithResult; a null
         * fragment does nothing.
         */
        @JvmStatic
        fun show(fragment: Fragment?, requestCode: Int) {
            fragment ?: return
            val bundle = Bundle()
            SimpleActivity.show(
                fragment,
                SettingPAIRecordFragment::class.java.name,
                bundle,
                requestCode,
                3,
                false,
                0
            )
        }
    }

    private val viewModel: PAIRecordViewModel by viewModels()
    private lateinit var binding: ZmFragmentSettingPaiRecordBinding

    /**
     * Each MSG_TICK re-reads the latest recordingTime value rather than carrying it in the
     * message, so the tick chain goes on only while that value is still a positive start time
     * inside the 60-second limit.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_TICK) {
                updateCountdown(
                    startTime = viewModel.recordingTime().value?.peekContent()
                )
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.apply {
            // Keeps the screen on and lets the window show over the lock screen, so a recording is
            // not cut short by the device sleeping.
            window.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
            // Only non-tablet devices are locked to portrait; tablets keep whatever orientation
            // the activity already allows.
            val bReallyPhone = !ZmDeviceUtils.isTabletNew(this)
            if (bReallyPhone) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.btnRecording -> startRecording()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ZmFragmentSettingPaiRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending ticks must be dropped here because handleMessage ends up touching binding, which
        // belongs to the view that is being destroyed.
        handler.removeMessages(MSG_TICK)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Handling is deferred to a named EventTask so it runs against the fragment's UI target;
        // if eventTaskManager is null the result is dropped.
        eventTaskManager
            ?.post("SettingPAIRecordFragment.requestMic", object : EventTask() {
                override fun run(ui: EventTarget) {
                    handlePermissionResult(
                        requestCode,
                        permissions,
                        grantResults
                    )
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity ?: return
        binding.btnRecording.setOnClickListener(this)
        observeViewModel()
        setupTopBar(savedInstanceState)
    }

    /**
     * The top bar is disabled by showProgress and showCountdown and re-enabled by showIdleState,
     * so back presses are consumed while a recording or its processing is on screen.
     */
    override fun onbackpressed(): Boolean {
        // Back is swallowed while the top bar is disabled
        return !binding.topBar.isEnabled
    }

    override fun setTabletFragmentResult(bundle: Bundle?) {
        // Only non-null bundles are forwarded as the fragment result; a null bundle leaves any
        // earlier result untouched.
        if (bundle != null) {
            FragmentResultHelper.setResult(this, bundle)
        }
    }

    /**
     * Back and cancel both just close the screen, and the UI starts in the idle state until the
     * view model reports otherwise.
     */
    private fun setupTopBar(savedInstanceState: Bundle?) {
        binding.topBar.setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
            override fun onBack() {
                closeFragment()
            }

            override fun onCancel() {
                handleCancel()
            }
        })
        showIdleState()
    }

    /**
     * Missing permission is handled first: the request is sent and this method is called again
     * from handlePermissionResult once the permission is granted.
     */
    private fun startRecording() {
        if (!AudioPermissionHelper.hasPermission(VideoBoxApplication.getNonNullInstance())) {
            zm_requestPermissions(
                arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO
            )
            return
        }
        // The blocked check comes after the permission check, so the error dialog is shown only to
        // a user who already granted microphone access.
        if (viewModel.isRecordBlocked()) {
            PrismDialogBuilder(requireContext()).setTitle(R.string.zm_title_error)
                .setMessage(R.string.zm_pbx_voicemail_drop_dialog_message_fail_598171)
                .setPositiveButton(R.string.zm_btn_close) { _, _ -> }.show()
            return
        }
        viewModel.startRecord()
    }

    private fun observeViewModel() {
        // Both observers are tied to viewLifecycleOwner, so they stop with the view, while the
        // view model itself follows the fragment lifecycle through addObserver.
        viewModel.recordingTime().observe(viewLifecycleOwner) { onCountdownChanged(it) }
        viewModel.recordingResult().observe(viewLifecycleOwner) { onRecordingResult(it) }
        lifecycle.addObserver(viewModel)
    }

    private fun onCountdownChanged(time: LiveEvent<Long>) {
        updateCountdown(time.peekContent())
    }

    private fun onRecordingResult(result: LiveEvent<Int>) {
        // A value of 1 means success and -1 means failure; any other code is ignored and leaves
        // the UI as it is.
        when (result.peekContent()) {
            1 -> showSuccessDialog()
            -1 -> showErrorDialog()
        }
    }

    private fun showSuccessDialog() {
        // This dialog cannot be cancelled, so the only way out is the close button, which sets
        // RESULT_OK and finishes.
        PrismDialogBuilder(requireContext()).setTitle(R.string.zm_title_pai_success_804107)
            .setMessage(R.string.zm_msg_pai_success_804107)
            .setPositiveButton(R.string.zm_btn_close) { _, _ -> finishWithResult() }
            .setCancelable(false)
            .show()
    }

    private fun showErrorDialog() {
        // Closing and cancelling both return the UI to idle, so the user can start a new recording
        // from this screen.
        PrismDialogBuilder(requireContext()).setTitle(R.string.zm_title_pai_fail_804107)
            .setMessage(R.string.zm_msg_pai_fail_804107)
            .setPositiveButton(R.string.zm_btn_close) { _, _ -> resetUi() }
            .setOnCancelListener { resetUi() }
            .show()
    }

    private fun handleCancel() {
        closeFragment()
    }

    private fun finishWithResult() {
        // The result is set before finishing so that it is delivered to the caller that launched
        // the screen through show.
        activity?.setResult(Activity.RESULT_OK)
        closeFragment()
    }

    private fun closeFragment() {
        finishFragment(true)
    }

    private fun updateCountdown(startTime: Long?) {
        // Null, zero or negative means no countdown is running, so any pending tick is cancelled;
        // negative values then go on to the state switch below.
        if (startTime == null || startTime <= 0L) {
            handler.removeMessages(MSG_TICK)
        } else {
            // A recording lasts at most 60 seconds
            val remaining = 60 -
                    (System.currentTimeMillis() - startTime) / 1000
            // Elapsed time is truncated to whole seconds: a start 45,500 ms ago gives 45 s, so 15
            // seconds remain. At 60 s or more the view model is asked to stop, and no tick is
            // scheduled.
            if (remaining <= 0L) {
                viewModel.stopRecord()
                return
            } else {
                showCountdown(remaining)
                // Schedules the next tick one second later; a positive start time matches no
                // branch of the state switch below.
                handler.sendEmptyMessageDelayed(MSG_TICK, 1000)
            }
        }

        // Non-positive values carry the recording state
        when (startTime) {
            -2L, -1L -> {}
            -3L -> showProgress()
            -6L, -4L, -5L -> showIdleState()
            -7L -> closeFragment()
        }
    }

    private fun resetUi() {
        showIdleState()
    }

    private fun showIdleState() {
        binding.run {
            btnRecording.setEnabled(true)
            btnRecording.text = getString(R.string.zm_msg_start_recording_378194)
            btnRecording.setBackgroundColor(
                resources.getColorStateList(
                    R.color.zm_prism_basic_button_primary_bg_color,
                    null
                )
            )
            topBar.setEnabled(true)
            progressBar.setVisibility(View.GONE)
        }
    }

    /**
     * Blanks the button and locks the top bar, so neither a new recording nor a back press can
     * start while the result is being processed.
     */
    private fun showProgress() {
        binding.run {
            btnRecording.setEnabled(false)
            btnRecording.text = ""
            topBar.setEnabled(false)
            progressBar.setVisibility(View.VISIBLE)
        }
    }

    private fun showCountdown(seconds: Long) {
        binding.run {
            // Shows the remaining seconds in the stop label on the danger-coloured background, and
            // keeps the top bar locked during the countdown.
            btnRecording.text = getString(R.string.zm_stop_recording_count_804107, seconds)
            btnRecording.setBackgroundColor(
                resources.getColorStateList(
                    R.color.zm_prism_basic_button_primary_danger_bg_color,
                    null
                )
            )
            topBar.setEnabled(false)
            progressBar.setVisibility(View.GONE)
        }
    }

    private fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?
    ) {
        permissions ?: return
        grantResults ?: return

        // Only the first denied permission is acted on; any denial stops the method, so
        // startRecording is retried only when every entry was granted.
        permissions.forEachIndexed { index, _ ->
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                val activity = activity
                // A denial is left silent when a rationale may still be shown or the request was
                // not for recording audio; otherwise the unable-to-access dialog tells the user
                // about it.
                if (activity == null ||
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        permissions[index]
                    ) ||
                    requestCode != REQUEST_RECORD_AUDIO
                ) {
                    return
                }
                PermissionUnableAccessDialog.show(
                    activity.supportFragmentManager,
                    permissions[index]
                )
                return
            }
        }

        when (requestCode) {
            REQUEST_RECORD_AUDIO -> startRecording()
        }
    }
}
