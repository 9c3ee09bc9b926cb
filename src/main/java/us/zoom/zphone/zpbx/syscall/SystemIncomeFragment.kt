/*
 * Runs the incoming call screen for a call tracked by SysCallManager and drives the ring,
 * vibration and notification that announce it. onCreate sets lock-screen and screen-on window
 * flags, starts the alert for the current ringer mode and registers callListener; onCreateView
 * binds the layout and fills in the caller and buttons. Accepting shows a non-cancelable waiting
 * dialog, stops alerts, asks SysCallManager to answer and posts a 5000 ms timeout. The screen then
 * closes when the listener sees STATE_ACTIVE or when that timeout fires. ringtone, vibrator and
 * audioManager are shared by the start and stop paths, and the stop paths clear them.
 */
package us.zoom.zphone.zpbx.syscall

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.telecom.Call
import android.telecom.CallEndpoint
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.belrozo.videobox.view.AvatarView
import us.zoom.module.api.IMainService
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.FragmentTransactionHelper
import us.zoom.proguard.FragmentTransactionScope
import us.zoom.proguard.Logger2
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.StatusBarHelper
import us.zoom.proguard.StatusBarStyleResolver
import us.zoom.uicommon.fragment.WaitingDialog
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmSipSysIncomeCallBinding

class SystemIncomeFragment: ZMDialogFragment(), View.OnClickListener {

    companion object {
        const val TAG = "SystemIncomeFragment"

        // 等待弹窗相关
        private const val WAITING_DIALOG_TAG = "SystemIncomeWaitingDialog"


        /**
         * The activity's extras become the arguments before the add is committed. The returned
         * instance is the one the activity keeps for key and back forwarding.
         */
        fun newInstance2(activity: SystemIncomeActivity, data: Bundle?) : SystemIncomeFragment {
            val fragment = SystemIncomeFragment()
                fragment.arguments = data

            FragmentTransactionHelper(activity.supportFragmentManager).commit { transaction ->
                addToTransaction(fragment, transaction)
            }
            return fragment
        }


        private fun addToTransaction(
            fragment: SystemIncomeFragment,
            transaction: FragmentTransactionScope
        ) {
            // Reordering allowed lets the fragment manager optimise this add together with other
            // pending operations.
            transaction.setReorderingAllowed(true)
            transaction.add(
                android.R.id.content,
                fragment,
                TAG
            )
        }
    }

    /**
     * Assigned in onCreateView. setupViews, updateCallView and onClick read it, so they depend on
     * the view having been created.
     */
    lateinit var binding: ZmSipSysIncomeCallBinding

    
    // 来电铃声相关
    private var ringtone: Ringtone? = null
    /**
     * Set by startVibration only after the settings check passes. It stays null when vibration was
     * skipped and is cleared again by stopVibration.
     */
    private var vibrator: Vibrator? = null
    /**
     * Fetched in startIncomingAlert and read again by startVibration for its ringer-mode test, so
     * startVibration depends on this being set first.
     */
    private var audioManager: AudioManager? = null

    
    // 来电信息
    private var phoneNumber: String? = null
    /**
     * Overwritten on every updateCallView, so it always reflects the latest number SysCallManager
     * reports.
     */
    private var displayName: String? = null
    
    // 超时Runnable
    // Once the view is detached the posted timeout can no longer be removed, so one that fires
    // after the screen closed does nothing.
    private val timeoutRunnable = Runnable {
        if (isAdded) onFinishTimeout()
    }


        // Quick finish Activity and dissmis dialog fragment
    private fun finishActivity() {
        // Removes the pending timeout, dismisses the waiting dialog by tag, then finishes with a
        // fade. Both the delayed STATE_ACTIVE path and the timeout lead here; the isFinishing
        // check stops a second arrival from finishing and animating again.
        view?.removeCallbacks(timeoutRunnable)

        // 关闭等待弹窗
        val waitingDialog = parentFragmentManager.findFragmentByTag(WAITING_DIALOG_TAG)
        if (waitingDialog is WaitingDialog) {
            // dismissAllowingStateLoss lets the dismissal go through even after the activity's
            // state has been saved.
            waitingDialog.dismissAllowingStateLoss()
            Logger2.info(TAG,"Waiting dialog dismissed")
        }

        // 带动画关闭
        if (isAdded && !requireActivity().isFinishing) {
            requireActivity().finish()
            // Called right after finish, so the exit animation becomes a cross-fade.
            requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            Logger2.info(TAG,"Activity finished with animation")
        }
    }
    
    private fun startIncomingAlert() {
        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // A null manager counts as normal mode. Any mode other than the three handled plays
        // nothing, but the notification below is still shown.
        val ringerMode = audioManager?.ringerMode ?: AudioManager.RINGER_MODE_NORMAL
        Logger2.info(TAG, "System ringer mode: $ringerMode")
        when (ringerMode) {
            AudioManager.RINGER_MODE_SILENT -> {
                // 静音模式：不播放铃声，不震动
                Logger2.info(TAG, "Silent mode - no ringtone or vibration")
            }
            AudioManager.RINGER_MODE_VIBRATE -> {
                // 振动模式：只震动，不播放铃声
                startVibration()
            }
            AudioManager.RINGER_MODE_NORMAL -> {
                // 铃声模式：播放铃声和震动
                startRingtone()
                startVibration()
            }
        }

        // The notification is shown in every ringer mode, silent included; stopAlerts removes it.
        val zoomService = ServiceLocator3.getInstance().getService(IMainService::class.java)
        zoomService?.showSystemIncomeNotification(requireContext())

    }
    
    /**
     * 停止所有来电提示动作
     */
     fun stopAlerts() {
        // Called from handleVolumeKey, acceptCall, endAndAcceptCall, onCallRemoved and onDestroy.
        // Each stop clears its field, so repeated calls only repeat the notification removal.
        stopRingtone()
        stopVibration()
        val zoomService = ServiceLocator3.getInstance().getService(IMainService::class.java)
        zoomService?.removeSystemIncomeNotification(requireContext())

    }
    
    /**
     * 处理音量键
     */
     fun handleVolumeKey(keyCode: Int):Boolean{
        Logger2.info(TAG,"onVolumeKeyPressed, keyCode: $keyCode")
        // 音量加或音量减键
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            stopAlerts()
            Logger2.info(TAG,"Volume key pressed - stopping ringtone and vibration")
            return true
        }

        return false
    }
    
    private fun setupViews() {
        // 获取来电信息
        phoneNumber = SysCallManager.getCurrentCallNumber()
        displayName = SysCallManager.getContactNameByNumber(phoneNumber)

        // 设置点击事件
        binding.panelEndCall.setOnClickListener(this)
        binding.panelAcceptCall.setOnClickListener(this)
        binding.panelEndAcceptCall.setOnClickListener(this)
        
                // 设置Ignore按钮文本和描述
        binding.btnIgnore.setText(R.string.zm_sip_sla_btn_ignore_82852)
        binding.btnIgnore.contentDescription = resources.getString(R.string.zm_sip_accessibility_btn_ignore_82852)
        
        // 更新UI
        updateCallView()
    }

    
    /**
     * 处理接听通话
     */
    private fun acceptCall() {
        Logger2.info(TAG,"Accepting call with waiting dialog")
        // The 5000 ms timeout is armed after the answer request, so the screen still closes if the
        // call never reaches STATE_ACTIVE. With no view, postDelayed is skipped and no timeout is
        // armed.
        showWaitingDialog()
        stopAlerts()
        SysCallManager.answerActiveCall()

        view?.postDelayed(timeoutRunnable, 5000)
    }
    
    /**
     * 处理结束并接听通话
     */
    private fun endAndAcceptCall() {
        Logger2.info(TAG,"Ending current call and accepting new call with waiting dialog")
        showWaitingDialog()
        stopAlerts()
        // Same sequence as acceptCall, except that SysCallManager ends the existing call before
        // answering the ringing one.
        SysCallManager.endAndAcceptCall()
        view?.postDelayed(timeoutRunnable, 5000)
    }
    
    /**
     * 显示等待弹窗
     */
    private fun showWaitingDialog() {

        val fragmentManager = parentFragmentManager
        val waitingDialog = WaitingDialog.newInstance(getString(R.string.zm_msg_waiting))
        // Not cancelable, so the back key cannot dismiss it. It goes away only through
        // finishActivity or onDestroy, which both find it by WAITING_DIALOG_TAG.
        waitingDialog.isCancelable = false
        waitingDialog.show(fragmentManager, WAITING_DIALOG_TAG)
        Logger2.info(TAG,"Waiting dialog shown")


    }
    
    /**
     * 开始播放来电铃声
     */
    private fun startRingtone() {
        try {
            val context = requireContext()
            // A null URI means no default ringtone is set; that case is logged and ringtone stays
            // null. Any exception is caught, so a failure here never stops the vibration or
            // notification.
            val ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)
            if (ringtoneUri != null) {
                ringtone = RingtoneManager.getRingtone(context, ringtoneUri)
                // USAGE_NOTIFICATION_RINGTONE plays the sound on the ring stream, so the ring
                // volume applies.
                ringtone?.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                ringtone?.play()
                Logger2.info(TAG,"Ringtone started")
            } else {
                Logger2.warn(TAG,"No default ringtone found")
            }
        } catch (e: Exception) {
            Logger2.error(TAG,"Error starting ringtone: ${e.message}", e)
        }
    }
    
    /**
     * 开始震动
     */
    private fun startVibration() {
        try {
            val context = requireContext()
            
            // 只有在系统设置开启震动时才震动
            val vibrateEnabled = Settings.System.getInt(context.contentResolver, Settings.System.VIBRATE_WHEN_RINGING, 0)
            // A missing setting reads as 0, so in normal mode the phone vibrates only when the
            // setting is explicitly 1; vibrate ringer mode always vibrates.
            if (vibrateEnabled != 1 && audioManager?.ringerMode != AudioManager.RINGER_MODE_VIBRATE) {
                Logger2.info(TAG,"Vibration disabled in system settings")
                return
            }

            // VibratorManager exists from API 31 (S); older versions get the Vibrator from
            // VIBRATOR_SERVICE.
            vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vm = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vm.defaultVibrator
            } else {
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }

            if (vibrator?.hasVibrator() == true) {
                // 创建震动模式：间隔震动
                val pattern = longArrayOf(0, 1000, 500, 1000) // 开始延迟0ms，震动1000ms，暂停500ms，震动1000ms
                // Repeat index 0 loops the whole pattern. After the final 1000 ms pulse it
                // restarts with a 0 ms delay and another 1000 ms pulse, so the phone buzzes about
                // 2000 ms, pauses 500 ms, and repeats until cancel.
                val vibrationEffect = VibrationEffect.createWaveform(pattern, 0) // 0表示重复播放
                vibrator?.vibrate(vibrationEffect)
                Logger2.info(TAG,"Vibration started")
            } else {
                Logger2.warn(TAG,"Device does not support vibration")
            }
        } catch (e: Exception) {
            Logger2.error(TAG,"Error starting vibration: ${e.message}", e)
        }
    }
    
    /**
     * 停止播放铃声
     */
    private fun stopRingtone() {
        try {
            // Nulling the field after stop makes a later stopAlerts skip the ringtone.
            ringtone?.stop()
            ringtone = null
            Logger2.info(TAG,"Ringtone stopped")
        } catch (e: Exception) {
            Logger2.error(TAG,"Error stopping ringtone: ${e.message}", e)
        }
    }
    
    /**
     * 停止震动
     */
    private fun stopVibration() {
        try {
            vibrator?.cancel()
            vibrator = null
            Logger2.info(TAG,"Vibration stopped")
        } catch (e: Exception) {
            Logger2.error(TAG,"Error stopping vibration: ${e.message}", e)
        }
    }
    
    // SysCallManager listener implementation
    private val callListener = object : SysCallManager.SysCallListenerAdapter() {
        // The call argument is not checked, so STATE_ACTIVE on whichever call triggers closing.
        // The view is refreshed after every state change, which moves the buttons between
        // single-call and multi-call layouts as calls come and go.
        override fun onCallStateChanged(call: Call, newState: Int) {
            super.onCallStateChanged(call,newState)
            Logger2.info(TAG, "onStateChanged: state=$newState")

            // When call becomes active, the call has been answered successfully
            if (newState == Call.STATE_ACTIVE) {
                Logger2.info(TAG, "Call state changed to active, finishing income activity")
                // Posted on the view, so nothing is scheduled once the view is gone. When it runs,
                // finishActivity also clears the timeout posted by acceptCall.
                view?.postDelayed({ finishFragment(this@SystemIncomeFragment) }, 150)
            }

            // Update call view
            refreshCallView(this@SystemIncomeFragment)
        }
      
        // Any removed call closes the screen and stops the alerts; the argument is not inspected.
        override fun onCallRemoved(call: Call?) {
            Logger2.info("SystemInCallFragment", "onCallRemoved")
            // 通话已移除，关闭页面
            requireActivity().finish()
            stopAlerts()
        }

        // This and the following empty overrides leave endpoint, add-call, added-call and mute
        // events with no effect on this screen.
        override fun onEndpointChanged(callEndpoint: CallEndpoint) {
        }

        override fun onCanAddCallChanged(canAddCall: Boolean) {
        }

        override fun onCallAdded(call: Call?) {
        }

        override fun onAvailableEndpointsChanged(availableEndpoints: List<CallEndpoint>) {
        }

        override fun onMuteStateChanged(isMuted: Boolean) {
        }

    }

 /**
  * Inside the listener's object expression, this refers to the listener, so these wrappers receive
  * this@SystemIncomeFragment explicitly.
  */
 private fun finishFragment(systemIncomeFragment: SystemIncomeFragment) {
        systemIncomeFragment.finishActivity()
    }

    private fun refreshCallView(systemIncomeFragment: SystemIncomeFragment) {

        systemIncomeFragment.updateCallView()
    }

    /**
     * 超时强制关闭 Activity
     */
     private fun onFinishTimeout() {
        // Reached only through timeoutRunnable, 5000 ms after an accept, and only while the
        // fragment is still added.
        Logger2.warn(TAG,"Finish timeout - forcing activity finish")

        finishActivity()
    }

    /**
     * 更新通话视图
     */
    private fun updateCallView() {
        phoneNumber = SysCallManager.getCurrentCallNumber()
        displayName = SysCallManager.resolveDisplayName(phoneNumber)

        // The display name fills both name arguments. setPath receives null when no contact photo
        // URI is found.
        val avatarParams = AvatarView.AvatarParams(0, true).setName(displayName, displayName)
        val picUri = SysCallManager.getContactPhotoUri(requireContext(), phoneNumber)
        binding.avatar.setAvatar(avatarParams.setPath(picUri?.toString()))
        binding.tvBuddyName.text = displayName
        binding.peerNumber.text = phoneNumber

        // 检查是否有多通电话
        if (SysCallManager.hasMultipleCalls()) {
             binding.panelAcceptCall.visibility = View.VISIBLE
             binding.btnAcceptCall.setImageResource(R.drawable.zm_sip_hold_accept)
             binding.btnAcceptCall.contentDescription = this.getString(R.string.zm_sip_hold_accept_61381)
            binding.txtAccpetCall.text  = this.getString(R.string.zm_sip_hold_accept_61381)


            // 多通电话，显示结束并接听按钮
            binding.panelEndAcceptCall.visibility = View.VISIBLE
        } else {
            binding.panelAcceptCall.visibility = View.VISIBLE
            binding.btnAcceptCall.setImageResource(R.drawable.zm_sip_start_call1)
            binding.btnAcceptCall.contentDescription = this.getString(R.string.zm_btn_accept_sip_61381)
            binding.txtAccpetCall.text  = this.getString(R.string.zm_btn_accept_sip_61381)
            // 单通电话，隐藏结束并接听按钮
            binding.panelEndAcceptCall.visibility = View.GONE
        }

        // 隐藏Ignore按钮
        binding.btnIgnore.visibility = View.GONE
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flags go on the activity's window, so they last as long as the activity. They let
        // the screen turn on and show above the keyguard while ringing.
        val w = activity?.window
        // 保持屏幕开启并在锁屏上显示
        w?.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
            WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES or
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        
        // Alerts start before the view exists. The listener added next is removed again in
        // onDestroy, together with stopAlerts.
        startIncomingAlert()
        // 添加通话监听器
        SysCallManager.addListener(callListener)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached to the container, because the fragment manager attaches the returned root.
        // binding must be assigned before setupViews reads it.
        binding = ZmSipSysIncomeCallBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        StatusBarHelper.applyStatusBarColor(activity, !ActivityUtils.isDarkMode(), R.color.zm_white, StatusBarStyleResolver.resolve(activity))
    }
    
    /**
     * Repeats finishActivity's cleanup without finishing, then removes the listener and alerts.
     * However the screen closes, the dialog, listener, ring, vibration and notification are all
     * torn down.
     */
    override fun onDestroy() {
        super.onDestroy()


        // 移除待执行的超时任务
        view?.removeCallbacks(timeoutRunnable)

       // Close waiting dialog if it's still showing
        val waitingDialog = parentFragmentManager.findFragmentByTag(WAITING_DIALOG_TAG)
        if (waitingDialog is WaitingDialog) {
            waitingDialog.dismissAllowingStateLoss()
        }

        SysCallManager.removeListener(callListener)
        
        // 确保停止来电提示
        stopAlerts()
    }

    val isAlerting: Boolean
        get() = ringtone?.isPlaying == true || vibrator?.hasVibrator() == true

    /**
     * 挂断当前通话
     */
     fun hangUp() {
        // Reached from the activity's onBackPressed; it does the same as tapping the end-call
        // panel.
        SysCallManager.hangUpCall()
        requireActivity().finish()
    }




    override fun onClick(v: View?) {
        // Views are matched by equality against the bound panels. A click from any other view does
        // nothing.
        when (v) {
            binding.panelEndCall -> {
                // 挂断当前电话
                SysCallManager.hangUpCall()
                requireActivity().finish()
            }
            binding.panelAcceptCall -> {
                // 接听当前电话
                acceptCall()
            }
            binding.panelEndAcceptCall -> {
                // 结束通话并接听下一个
                endAndAcceptCall()
            }
        }
    }
}
