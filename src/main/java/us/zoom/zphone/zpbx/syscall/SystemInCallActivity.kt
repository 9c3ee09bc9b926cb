/*
 * Shows the current system call from SysCallManager and keeps it up to date through a
 * SysCallManager listener. Each state change or removal redraws the name, state text and timer,
 * and the screen closes itself once no calls remain. The hang-up button calls SysCallManager
 * directly, and show opens the screen from any Context.
 */
package us.zoom.zphone.zpbx.syscall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.telecom.Call
import android.view.View
import us.zoom.proguard.ActivityLauncher2
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmSipSysInCallBinding

/** The screen of an answered or outgoing cellular call: who it is with, its state and time, and hang up. */
class SystemInCallActivity : ZMActivity() {

    companion object {
        @JvmStatic
        fun show(context: Context?, data: Bundle?) {
            if (context == null) return
            val intent = Intent(context, SystemInCallActivity::class.java).apply {
                // Starting an activity from a non-Activity context needs a new task;
                // REORDER_TO_FRONT brings an open instance forward instead of stacking another
                // one.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                data?.let { putExtras(it) }
            }
            ActivityLauncher2.startActivity(context, intent)
        }
    }

    private lateinit var binding: ZmSipSysInCallBinding

    private val callListener = object : SysCallManager.SysCallListenerAdapter() {
        override fun onCallStateChanged(call: Call, state: Int) {
            refresh()
        }

        override fun onCallRemoved(call: Call?) {
            if (SysCallManager.hasCalls()) refresh() else finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no calls, the screen closes before the binding is made or the listener is added,
        // which is why onDestroy checks isInitialized.
        if (!SysCallManager.hasCalls()) {
            finish()
            return
        }
        binding = ZmSipSysInCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnEndCall.contentDescription = getString(R.string.zm_sip_sys_hang_up)
        binding.btnEndCall.setImageResource(R.drawable.zm_sip_sys_end_call)
        binding.btnEndCall.setOnClickListener { SysCallManager.hangUpCall() }
        SysCallManager.addListener(callListener)
        refresh()
    }

    override fun onDestroy() {
        if (::binding.isInitialized) {
            SysCallManager.removeListener(callListener)
        }
        super.onDestroy()
    }

    private fun refresh() {
        val call = SysCallManager.getCurrentCall() ?: return
        val number = SysCallManager.getCurrentCallNumber()
        // Falls back to the number when the resolved name is null or empty.
        binding.txtOneBuddyName.text = SysCallManager.resolveDisplayName(number)?.takeIf { it.isNotEmpty() } ?: number
        val state = call.details.state
        // Any state other than active or holding, such as dialing, connecting or ringing, shows
        // the dialing text.
        binding.txtOneDialState.setText(
            when (state) {
                Call.STATE_ACTIVE -> R.string.zm_sip_sys_call_state_active
                Call.STATE_HOLDING -> R.string.zm_sip_sys_call_state_on_hold
                else -> R.string.zm_sip_sys_call_state_dialing
            }
        )
        if (state == Call.STATE_ACTIVE) {
            // The base is set back by the call's age so the timer shows elapsed call time: for a
            // call 65000 ms old, the base is now minus 65000 and the timer starts at 1:05.
            binding.txtOneDialTimer.base =
                SystemClock.elapsedRealtime() - SysCallManager.getCallDurationMillis(call)
            binding.txtOneDialTimer.visibility = View.VISIBLE
            binding.txtOneDialTimer.start()
        } else {
            binding.txtOneDialTimer.stop()
            binding.txtOneDialTimer.visibility = View.GONE
        }
    }
}
