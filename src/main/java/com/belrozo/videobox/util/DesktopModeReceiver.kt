/*
 * Relays the device's two desktop-mode broadcasts to one listener: register subscribes this
 * receiver to the enter and exit actions, onReceive turns each into onDesktopModeChanged(true) or
 * onDesktopModeChanged(false), and unregister ends the subscription.
 */
package com.belrozo.videobox.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/** Hears the device enter or leave its desktop mode (an external display as a desktop). */
class DesktopModeReceiver : BroadcastReceiver() {

    interface Listener {
        fun onDesktopModeChanged(on: Boolean)
    }

    /**
     * May be set or cleared at any time; a broadcast that arrives with no listener is dropped.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun register(context: Context?) {
        context?.registerReceiver(this, IntentFilter().apply {
            addAction(ACTION_ENTER)
            addAction(ACTION_EXIT)
        }, Context.RECEIVER_EXPORTED)
    }

    /**
     * Only call this after register on the same context; Android throws IllegalArgumentException
     * for a receiver that isn't registered.
     */
    fun unregister(context: Context?) {
        context?.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_ENTER -> listener?.onDesktopModeChanged(true)
            ACTION_EXIT -> listener?.onDesktopModeChanged(false)
        }
    }

    companion object {
        const val ACTION_ENTER = "android.app.action.ENTER_KNOX_DESKTOP_MODE"
        const val ACTION_EXIT = "android.app.action.EXIT_KNOX_DESKTOP_MODE"
    }
}
