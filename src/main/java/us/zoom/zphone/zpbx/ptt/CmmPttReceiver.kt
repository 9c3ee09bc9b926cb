package us.zoom.zphone.zpbx.ptt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import audioroute.device.HeadsetUtil

/** While a channel is started: headset plugs and Bluetooth SCO changes go to CmmPttAudioMgr. */
object CmmPttReceiver : BroadcastReceiver() {
    private var registered = false

    fun register(context: Context) {
        if (registered) return
        val filter = IntentFilter(AudioManager.ACTION_HEADSET_PLUG)
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
        context.registerReceiver(this, filter)
        registered = true
    }

    fun unregister(context: Context) {
        if (!registered) return
        context.unregisterReceiver(this)
        registered = false
    }

    override fun onReceive(context: Context, intent: Intent) {
        val util = HeadsetUtil.getInstance()
        CmmPttAudioMgr.onHeadsetStatusChanged(util.isWiredHeadsetOn(), util.isBluetoothHeadsetOn())
    }
}
