package us.zoom.zphone.zpbx.ptt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.KeyEvent

/** The device's own push-to-talk key (rugged phones broadcast it as a key event). */
object PttHardwareReceiver : BroadcastReceiver() {
    const val ACTION_PTT_KEY = "android.intent.action.PTT"

    interface ButtonListener {
        fun onButtonDown()
        fun onButtonUp()
    }

    private var listener: ButtonListener? = null

    fun isRegistered(): Boolean = listener != null

    fun register(context: Context, listener: ButtonListener) {
        this.listener = listener
        context.registerReceiver(this, IntentFilter(ACTION_PTT_KEY))
    }

    fun unregister(context: Context) {
        listener = null
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return
        when (event.action) {
            KeyEvent.ACTION_DOWN -> listener?.onButtonDown()
            KeyEvent.ACTION_UP -> listener?.onButtonUp()
        }
    }
}
