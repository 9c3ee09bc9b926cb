package us.zoom.zphone.zpbx.syscall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telecom.Call
import android.widget.Button
import android.widget.TextView
import us.zoom.proguard.ActivityLauncher2
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

/** The screen of an answered or outgoing cellular call: who it is with, its state, and hang up. */
class SystemInCallActivity : ZMActivity() {

    companion object {
        @JvmStatic
        fun show(context: Context?, data: Bundle?) {
            if (context == null) return
            val intent = Intent(context, SystemInCallActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                data?.let { putExtras(it) }
            }
            ActivityLauncher2.startActivity(context, intent)
        }
    }

    private lateinit var txtPeer: TextView
    private lateinit var txtState: TextView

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
        if (!SysCallManager.hasCalls()) {
            finish()
            return
        }
        setContentView(R.layout.zm_sip_sys_in_call)
        txtPeer = findViewById<TextView>(R.id.txtPeer)!!
        txtState = findViewById<TextView>(R.id.txtCallState)!!
        findViewById<Button>(R.id.btnHangUp)!!.setOnClickListener { SysCallManager.hangUpCall() }
        SysCallManager.addListener(callListener)
        refresh()
    }

    override fun onDestroy() {
        SysCallManager.removeListener(callListener)
        super.onDestroy()
    }

    private fun refresh() {
        val number = SysCallManager.getCurrentCallNumber()
        txtPeer.text = SysCallManager.resolveDisplayName(number)?.takeIf { it.isNotEmpty() } ?: number
        txtState.setText(
            when (SysCallManager.getCurrentCall()?.details?.state) {
                Call.STATE_ACTIVE -> R.string.zm_sip_sys_call_state_active
                Call.STATE_HOLDING -> R.string.zm_sip_sys_call_state_on_hold
                else -> R.string.zm_sip_sys_call_state_dialing
            }
        )
    }
}
