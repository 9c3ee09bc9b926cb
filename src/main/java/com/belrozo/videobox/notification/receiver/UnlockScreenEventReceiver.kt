/*
 * Reacts to the system's user-present broadcast, sent once the user unlocks the device, by calling
 * NotificationMgr.onScreenUnlocked on the main thread. The companion keeps at most one registered
 * instance: register creates and registers it only when none exists, and unregister removes it and
 * resets the field.
 */
package com.belrozo.videobox.notification.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.belrozo.videobox.util.NotificationMgr
import us.zoom.proguard.ReceiverRegistrar
import us.zoom.proguard.Logger2

class UnlockScreenEventReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger2.info(TAG, "onReceive, action:${intent?.action}")
        if (Intent.ACTION_USER_PRESENT == intent?.action) {
            // A new scope is built for each broadcast and is not kept, so nothing cancels the
            // launched work.
            CoroutineScope(Dispatchers.Main).launch {
                NotificationMgr.onScreenUnlocked(context?.applicationContext)
            }
        }
    }

    companion object {
        const val TAG = "UnlockScreenEventReceiver"

        @Volatile
        private var instance: UnlockScreenEventReceiver? = null

        /**
         * 注册监听系统滑动解锁事件广播
         */
        @Synchronized
        fun register(context: Context) {
            if (instance == null) {
                instance = UnlockScreenEventReceiver()
                // The application context is used so that the registration does not hold a
                // shorter-lived context.
                ReceiverRegistrar.registerReceiver(context.applicationContext, instance, IntentFilter().apply {
                    addAction(Intent.ACTION_USER_PRESENT)
                })
            }
        }

        /**
         * 取消注册监听系统滑动解锁事件广播
         */
        @Synchronized
        fun unregister(context: Context) {
            if (instance == null) return
            try {
                context.applicationContext.unregisterReceiver(instance)
            } catch (e: Exception) {
                Logger2.error(TAG, "unRegister failed", e)
            }
            // Cleared even when unregisterReceiver throws, so a later register always creates and
            // registers a new receiver.
            instance = null
        }
    }
}
